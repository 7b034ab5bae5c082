package app.legend;

import app.observable.ObservableArrayList;

/**
 * An object that exposes a view model that the legend can display.
 */
public interface LegendInfoSource
{
    /**
     * Obtain the legend view model.
     *
     * @return the view model
     */
    ObservableArrayList getLegendInfos();
}
