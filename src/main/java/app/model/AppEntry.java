/*
 * Serializable record of an app's package name, label, summary and hidden flag.
 */
package app.model;

import java.io.Serializable;

public class AppEntry implements Serializable {

    public String packageName;

    public CharSequence label;

    public CharSequence summary;

    public Boolean hidden;

}
