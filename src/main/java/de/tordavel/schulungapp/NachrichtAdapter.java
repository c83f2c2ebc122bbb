/*
 * Renders each Nachricht as one list row with an image plus subject, timestamp and text rendered
 * as HTML. News builds it over its message list, and getItem reads that list through the
 * ArrayAdapter base. getView refills every widget on each call, so recycled rows show current
 * data.
 */
package de.tordavel.schulungapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class NachrichtAdapter extends ArrayAdapter<Nachricht> {

    ArrayList<Nachricht> nachrichts;
    Context context;
    int resource;

    public NachrichtAdapter(Context context, int resource,  ArrayList<Nachricht> nachrichts){
        super(context, resource,  nachrichts);

        this.nachrichts = nachrichts;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent){

        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when none is recycled; the fixed layout name is used rather
            // than the stored resource, though News passes the same layout.
            convertView = layoutInflater.inflate(R.layout.nachricht_ticket, null,true);

        }

        Nachricht nachricht = getItem(position);

        ImageView imageView = convertView.findViewById(R.id.img_nachricht);
        // Unlike the product rows, the image is loaded at its own size without resizing.
        Picasso.with(context).load(nachricht.getImage()).into(imageView);

        HtmlTextView txtbetreff = convertView.findViewById(R.id.txt_Betreff);
        txtbetreff.setHtml(nachricht.getBetreff());
        HtmlTextView txt_zeitstempel = convertView.findViewById(R.id.txt_zeitstempel);
        txt_zeitstempel.setHtml(nachricht.getZeitstempel());
        HtmlTextView txt_Nachricht = convertView.findViewById(R.id.txt_Nachricht);
        txt_Nachricht.setHtml(nachricht.getNachricht());

        return convertView;
    }
}
