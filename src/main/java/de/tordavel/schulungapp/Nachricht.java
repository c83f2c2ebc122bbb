/*
 * Holds one message as the service delivers it: login id, subject, text, timestamp and an image
 * URL, all as plain strings with matching getters and setters.
 */
package de.tordavel.schulungapp;

public class Nachricht {

    private String skoda_login_id;
    private String Betreff;
    private String nachricht;
    private String zeitstempel;
    private String image;

    /**
     * Parameters come in the order login id, text, timestamp, subject, image, which differs from
     * the field order; News passes the JSON values in exactly this order.
     */
    public Nachricht(String skoda_login_id, String nachricht, String zeitstempel, String betreff, String image) {
        this.skoda_login_id = skoda_login_id;
        this.nachricht = nachricht;
        this.zeitstempel = zeitstempel;
        this.Betreff = betreff;
        this.image = image;
    }

    public String getSkoda_login_id() {
        return skoda_login_id;
    }

    public void setSkoda_login_id(String skoda_login_id) {
        this.skoda_login_id = skoda_login_id;
    }

    public String getNachricht() {
        return nachricht;
    }

    public void setNachricht(String nachricht) {
        this.nachricht = nachricht;
    }

    public String getZeitstempel() {
        return zeitstempel;
    }

    public void setZeitstempel(String zeitstempel) {
        this.zeitstempel = zeitstempel;
    }

    public String getBetreff() {
        return Betreff;
    }

    public void setBetreff(String betreff) {
        Betreff = betreff;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
