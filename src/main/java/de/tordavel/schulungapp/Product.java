package de.tordavel.schulungapp;

public class Product {

    private String name;
    private String art;
    private String title;
    private String thema;
    private String referent;
    private String start;
    private String end;
    private String datum;
    private String raumname;
    private String lage;
    private String image;

    public Product(String name, String art, String title, String thema, String referent, String start,
                   String end, String datum, String raumname, String lage, String image) {
        this.name = name;
        this.art = art;
        this.title = title;
        this.thema = thema;
        this.referent = referent;
        this.start = start;
        this.end = end;
        this.datum = datum;
        this.raumname = raumname;
        this.lage = lage;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getArt() {
        return art;
    }

    public String getTitle() {
        return title;
    }

    public String getThema() {
        return thema;
    }

    public String getReferent() {
        return referent;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getDatum() {
        return datum;
    }

    public String getRaumname() {
        return raumname;
    }

    public String getLage() {
        return lage;
    }

    public String getImage() {
        return image;
    }
}
