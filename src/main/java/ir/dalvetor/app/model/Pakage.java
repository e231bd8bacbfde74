package ir.dalvetor.app.model;

/**
 * A package on sale; code goes into its shop link.
 */
public class Pakage {
    public String title;
    /**
     * Gson reads this and title under these exact names; a rename leaves them null.
     */
    public String code;
}
