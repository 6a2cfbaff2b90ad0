/*
 * Plain holder of six public string fields, with no behaviour.
 */
package app.listeners;

public class LangEntry {
    public String key, value, tag, extra, name, hint;
}
