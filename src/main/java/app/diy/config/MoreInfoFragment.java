/*
 * Full-screen dialog listing help entries for the current config answer. When the view is created,
 * it reads the answer's id from the shared question store. If the session does not use direct ids,
 * the id is first mapped through the help repository's stringIds. The id is then looked up in
 * helpText, associatedHelpText and customHelpText, in that order, and the first table holding it
 * supplies the entries. A missing alias, no matching table, or a builder exception all leave the
 * list with an empty adapter.
 */
package app.diy.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.honeywell.android.lyric.R;
import com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo.IsuHelpRepository;
import com.honeywell.granite.framework.presentation.views.LyricTextView;
import app.isu.IsuAdapter;
import com.google.gson.Gson;
import logging.Logger2;
import app.diyconfig.ConfigQuestionStore;
import session.ConfigSession;

import java.util.ArrayList;

public class MoreInfoFragment extends DialogFragment {
    public static final int initialValue = 0;

    public LyricTextView subTitleText;
    public RecyclerView moreInfoList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ThemeOverlay_AppCompat_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps cannot dismiss it; only the close button's dismiss does.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_more_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subTitleText = view.findViewById(R.id.more_info_sub_title);
        moreInfoList = view.findViewById(R.id.more_info_data);
        moreInfoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        view.findViewById(R.id.more_info_close).setOnClickListener(v -> dismiss());

        // currentAnswer must be set before the dialog is shown; a null answer throws here.
        subTitleText.setText(ConfigQuestionStore.INSTANCE.currentAnswer.titleRes);

        IsuHelpRepository helpRepository = IsuHelpRepository.instance;
        // Raw list that stays empty unless a table matches; the adapter always receives it.
        ArrayList data = new ArrayList<>();
        String answerId = String.valueOf(ConfigQuestionStore.INSTANCE.currentAnswer.id);
        // Labeled block, so a missing alias skips all three tables with break but still reaches
        // the logging and adapter code below.
        lookup:
        {
            // Without direct ids, the answer id is first translated through stringIds. An id with
            // no alias leaves data empty.
            if (!ConfigSession.instance.usesDirectIds()) {
                // Answer might not have an ISU entry
                if (!helpRepository.stringIds.containsKey(answerId)) {
                    break lookup;
                }
                answerId = helpRepository.stringIds.get(answerId);
            }
            // data is assigned only when a builder returns, so an exception leaves it empty and
            // logs the id that was looked up.
            try {
                if (helpRepository.helpText.containsKey(answerId)) {
                    data = helpRepository.getFunctionEntries(helpRepository.helpText.get(answerId));
                } else if (helpRepository.associatedHelpText.containsKey(answerId)) {
                    data = helpRepository.getAssociatedEntries(helpRepository.associatedHelpText.get(answerId));
                } else if (helpRepository.customHelpText.containsKey(answerId)) {
                    data = helpRepository.getEntries(helpRepository.customHelpText.get(answerId));
                }
            } catch (Exception e) {
                Logger2.error("getHelpTips Exception : " + answerId);
                e.printStackTrace();
            }
        }
        Logger2.debug("help data:" + new Gson().toJson(data));
        moreInfoList.setAdapter(new IsuAdapter(data));
    }

}
