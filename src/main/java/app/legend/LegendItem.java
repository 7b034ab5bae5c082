package app.legend;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * View model of one legend row: a title and a fill colour. A change to either is sent to the
 * listeners (such as a LegendItemView) under the property name "title" or "fillColor".
 */
public final class LegendItem
{
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private String title;
    private int fillColor;

    public LegendItem(String title, int fillColor)
    {
        this.title = title;
        this.fillColor = fillColor;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        String old = this.title;
        this.title = title;
        changes.firePropertyChange("title", old, title);
    }

    public int getFillColor()
    {
        return fillColor;
    }

    public void setFillColor(int fillColor)
    {
        int old = this.fillColor;
        this.fillColor = fillColor;
        changes.firePropertyChange("fillColor", old, fillColor);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changes.addPropertyChangeListener(listener);
    }
}
