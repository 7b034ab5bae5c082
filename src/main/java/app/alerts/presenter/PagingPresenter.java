package app.alerts.presenter;

import java.util.ArrayList;
import java.util.List;

import app.model.RenvoRioAlert;

/**
 * Holds the alerts of an alerts list as they are loaded, page after page. The list's adapter
 * (app.obvovik.AlertAdapter) shows the same list, so a row index reads the same alert here.
 */
public class PagingPresenter {
    public final List<RenvoRioAlert> alerts = new ArrayList<>();
}
