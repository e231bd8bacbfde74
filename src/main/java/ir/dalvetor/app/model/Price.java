package ir.dalvetor.app.model;

/**
 * One row of a price list: title t, price p, change dt ("-1" down, "1" up) and titr 1 for a
 * header row.
 */
public class Price {
    public String t;
    public String p;
    public String dt;
    /**
     * Needs a JSON number; when the key is absent the row keeps 0, an ordinary row.
     */
    public int titr;
}
