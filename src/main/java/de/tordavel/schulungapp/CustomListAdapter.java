/*
 * Turns each Product in a list into one list row showing an image and ten HTML-rendered text
 * fields. The ArrayAdapter base keeps the list passed to the constructor and serves getItem.
 * getView inflates the row layout only when no recycled row is given, then refills every widget on
 * each call, so a reused row never keeps values from an earlier product.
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

public class CustomListAdapter extends ArrayAdapter<Product> {

    ArrayList<Product> products;
    Context context;
    int resource;

    public CustomListAdapter(Context context, int resource,  ArrayList<Product> products){
        super(context, resource,  products);

        this.products = products;
        this.context = context;
        this.resource = resource;
    }


    @Override
    public View getView (int position, View convertView, ViewGroup parent){
        if (convertView == null){
            LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row layout is fixed here, so the resource passed to the constructor does not
            // choose it. With a null root the attach flag has no effect, and the row takes no
            // layout parameters from the parent.
            convertView = layoutInflater.inflate(R.layout.detail_ticket, null,true);

        }


        Product product = getItem(position);

       ImageView imageView = convertView.findViewById(R.id.img_Bilddatei);
        // A target width of 0 with a height of 150 makes Picasso scale the image to 150 pixels
        // high and keep its aspect ratio.
        Picasso.with(context).load(product.getImage()).resize(0,150).into(imageView);

        HtmlTextView txtName = convertView.findViewById(R.id.txt_name);
        txtName.setHtml(product.getName());

        HtmlTextView txt_art = convertView.findViewById(R.id.txt_art);
        txt_art.setHtml(product.getArt());
        HtmlTextView txt_title = convertView.findViewById(R.id.txt_title);
        txt_title.setHtml(product.getTitle());
        HtmlTextView txt_thema = convertView.findViewById(R.id.txt_thema);
        txt_thema.setHtml(product.getThema());
        HtmlTextView txt_ref = convertView.findViewById(R.id.txt_ref);
        txt_ref.setHtml(product.getReferent());
        HtmlTextView txt_strat = convertView.findViewById(R.id.txt_strat);
        txt_strat.setHtml(product.getStart());
        HtmlTextView txt_end = convertView.findViewById(R.id.txt_end);
        txt_end.setHtml(product.getEnd());
        HtmlTextView txt_datum = convertView.findViewById(R.id.txt_datum);
        txt_datum.setHtml(product.getDatum());
        HtmlTextView txt_raum = convertView.findViewById(R.id.txt_raum);
        txt_raum.setHtml(product.getRaumname());
        HtmlTextView txt_lage = convertView.findViewById(R.id.txt_lage);
        txt_lage.setHtml(product.getLage());


        return convertView;
    }
}
