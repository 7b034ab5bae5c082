/*
 * Builds lists of help entries, made of header and body lines, for configuration questions. The
 * shared instance reads six JSON assets once, at construction, into maps keyed by help key.
 * getEntries handles a few keys with fixed resource names, chosen by the option values of the
 * current answer in ConfigQuestionStore; for any other key it copies the custom detail list.
 * getFunctionEntries pairs each current option's label with text looked up by that option's value,
 * and getAssociatedEntries copies the associated list. Every body text passes through resolveText,
 * so values from assets and code can be string resource names or literal text.
 */
package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

import android.content.Context;
import android.text.TextUtils;

import app.context.AppContext;
import com.honeywell.granite.framework.utils.AssetReader;

import iri.IriOption;
import app.diyconfig.ConfigQuestionStore;
import json.elements.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IsuHelpRepository {
    /**
     * Created when the class is first used, so AppContext must already hold a context and all six
     * assets are parsed at that moment.
     */
    public static final IsuHelpRepository instance = new IsuHelpRepository();
    public final Context context;
    /**
     * Maps numeric string keys to other numeric strings; it is filled once in the constructor.
     */
    public final HashMap<String, String> stringIds;
    public Map<String, String> associatedHelpText;
    /**
     * Maps a help key to an ordered list of entries whose text is a resource name or a literal,
     * resolved only when a copy is made.
     */
    public Map<String, List<HelpEntry>> associatedFunctionDetail;
    public Map<String, String> customHelpText;
    /**
     * Same shape as associatedFunctionDetail; getEntries uses it for any key outside its fixed
     * cases.
     */
    public Map<String, List<HelpEntry>> customFunctionDetail;
    public Map<String, String> helpText;
    /**
     * Maps a help key to a map from an option value, written as a decimal string, to the body text
     * for that option.
     */
    public Map<String, Map<String, String>> functionDetail;

    /** Returns the string resource named by the given text, or the text itself if there is none. */
    public static String resolveText(String text)
    {
        AppContext ctx = AppContext.instance;
        String id = text;
        // getIdentifier looks the name up among the app package's string resources and returns 0
        // when none matches. A plain sentence therefore finds no resource and comes back
        // unchanged, while a name such as SID_Help_Body_DehumRelay, if defined, returns its
        // localized string.
        int resId = ctx.getContext().getResources().getIdentifier(id, "string", ctx.getContext().getPackageName()
        );
        if (resId != 0)
        {
            return ctx.getContext().getString(resId);
        }
        else
        {
            return text;
        }
    }

    /**
     * For the shared instance this runs during class initialisation, when the class is first used.
     */
    public IsuHelpRepository() {
        this.context = AppContext.instance.getContext();
        this.stringIds = new HashMap<>();
        this.stringIds.clear();
        this.stringIds.put("1", "4");
        this.stringIds.put("2", "1002");
        this.stringIds.put("4", "1004");
        this.stringIds.put("5", "8");
        this.stringIds.put("6", "1006");
        this.stringIds.put("7", "165");
        this.stringIds.put("8", "48");
        this.stringIds.put("9", "84");
        this.stringIds.put("10", "172");
        this.stringIds.put("11", "50");
        this.stringIds.put("12", "90");
        this.stringIds.put("13", "51");
        this.stringIds.put("14", "52");
        this.stringIds.put("15", "55");
        this.stringIds.put("16", "56");
        this.stringIds.put("17", "57");
        this.stringIds.put("18", "65");
        this.stringIds.put("19", "66");
        this.stringIds.put("20", "1020");
        // Subclassing TypeToken keeps the generic map types at runtime so the parser can build
        // typed maps. The three plain-text maps share the first type, and both entry-list maps
        // share the third.
        Type typeHelpText = new ISUMoreInfoHandler$1().getType();
        Type typeFunctionDetail = new ISUMoreInfoHandler$2().getType();
        Type typeAssocFDetails = new ISUMoreInfoHandler$3().getType();
        JsonParser parser = new JsonParser();

        helpText = parser.fromJson(AssetReader.readAssetFile(this.context, "HelpText.json"), typeHelpText);
        functionDetail = parser.fromJson(AssetReader.readAssetFile(this.context, "HelpFunctionDetail.json"), typeFunctionDetail);
        associatedHelpText = parser.fromJson(AssetReader.readAssetFile(this.context, "AssociatedHelpText.json"), typeHelpText);
        // Entry types are read through IsuHelpType's serialized names, so each JSON type value
        // should be body, header or bodyTight.
        associatedFunctionDetail = parser.fromJson(AssetReader.readAssetFile(this.context, "AssociatedHelpFunctionDetail.json"), typeAssocFDetails
        );
        customHelpText = parser.fromJson(AssetReader.readAssetFile(this.context, "CustomHelpText.json"), typeHelpText
        );
        customFunctionDetail = parser.fromJson(AssetReader.readAssetFile(this.context, "CustomHelpFunctionDetail.json"), typeAssocFDetails
        );

    }

    /**
     * Walks the current answer's options in order. For each one it adds a header from the option's
     * label, then a body with the resolved text if functionDetail[key] holds that option's value
     * as a string. For example, values 0 and 1 with only "1" in the detail map give header,
     * header, body. A non-empty key must be present in functionDetail, because its map is read
     * without a null check.
     */
    public final ArrayList<HelpEntry> getFunctionEntries(String key) {
        ArrayList<HelpEntry> entries = new ArrayList<>();
        // A null or empty key returns an empty list without touching the current answer.
        if (TextUtils.isEmpty(key)) {
            return entries;
        }
        // Reads the options of whatever answer ConfigQuestionStore holds at call time, so the
        // result depends on which question is current.
        List<IriOption> options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
        for (IriOption option : options) {
            entries.add(new HelpEntry(this.context.getString(option.label), IsuHelpType.HEADER));
            // Option values are ints while the map keys are strings, so String.valueOf bridges
            // them; for example, value 2 looks up "2".
            if (((Map) this.functionDetail.get(key)).containsKey(String.valueOf(option.value))) {
                entries.add(new HelpEntry(resolveText((String) ((Map) this.functionDetail.get(key)).get(String.valueOf(option.value))), IsuHelpType.BODY));
            }
        }
        return entries;
    }

    /**
     * Matches the key case-insensitively against seven fixed names. Each fixed name builds entries
     * from the current answer's options using hard-coded resource names, and an option whose value
     * has no case adds nothing. Any other key copies customFunctionDetail[key], which must exist
     * because the list is iterated without a null check.
     */
    public final ArrayList<HelpEntry> getEntries(String key) {
        ArrayList<HelpEntry> entries = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return entries;
        }
        List<IriOption> options;
        if ("GetDehumSouthernFanHelpText".equalsIgnoreCase(key)) {
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option : options) {
                // For value 0 the description body comes before the option's header, so the
                // description sits at option 0's position in the list rather than at the top.
                if (option.value == 0) {
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumFan_Description"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(this.context.getString(option.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumFan_Auto"), IsuHelpType.BODY));
                } else if (1 == option.value) {
                    entries.add(new HelpEntry(this.context.getString(option.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumFan_On"), IsuHelpType.BODY));
                } else if (2 == option.value) {
                    entries.add(new HelpEntry(this.context.getString(option.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumFan_Circ"), IsuHelpType.BODY));
                }
            }
        } else if ("GetDehumSouthernModeHelpText".equalsIgnoreCase(key)) {
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option2 : options) {
                if (option2.value == 0) {
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumMode_1"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumMode_2"), IsuHelpType.BODY));
                } else if (1 == option2.value) {
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumMode_3"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_SouthernDehumMode_4"), IsuHelpType.BODY));
                }
            }
        } else if ("GetDehumSystemModeHelpText".equalsIgnoreCase(key)) {
            // A description and a closing note wrap the per-option entries, and values 1, 2 and 4
            // each get a header and a body. Options [1, 4] therefore give description, header,
            // Heat body, header, Off body, note.
            entries.add(new HelpEntry(resolveText("SID_Help_Body_Dehum_System_Mode_Desc"), IsuHelpType.BODY));
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option3 : options) {
                if (1 == option3.value) {
                    entries.add(new HelpEntry(this.context.getString(option3.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_DehumSystemMode_Heat"), IsuHelpType.BODY));
                } else if (2 == option3.value) {
                    entries.add(new HelpEntry(this.context.getString(option3.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_DehumSystemMode_Cool"), IsuHelpType.BODY));
                } else if (4 == option3.value) {
                    entries.add(new HelpEntry(this.context.getString(option3.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_DehumSystemMode_Off"), IsuHelpType.BODY));
                }
            }
            entries.add(new HelpEntry(resolveText("SID_Help_Body_Dehum_System_Mode_Note"), IsuHelpType.BODY));
        } else if ("GetDehumRelayHelpText".equalsIgnoreCase(key)) {
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option4 : options) {
                if (option4.value == 0) {
                    entries.add(new HelpEntry(this.context.getString(option4.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Normally_Closed_9050"), IsuHelpType.BODY));
                } else if (1 == option4.value) {
                    // For value 1 the normally-open body is added before the option's header, and
                    // the relay body follows the header.
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Normally_Open_9050"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(this.context.getString(option4.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_DehumRelay"), IsuHelpType.BODY));
                }
            }
        } else if ("GetHumSystemModeHelpText".equalsIgnoreCase(key)) {
            // Uses the same wrapping as the dehumidifier system-mode case: an intro body,
            // per-option entries for values 1, 2 and 4, then a closing note.
            entries.add(new HelpEntry(resolveText("SID_Help_Body_Click_On_Boxes"), IsuHelpType.BODY));
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option5 : options) {
                if (1 == option5.value) {
                    entries.add(new HelpEntry(this.context.getString(option5.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_HumSystemMode_Heat"), IsuHelpType.BODY));
                } else if (2 == option5.value) {
                    entries.add(new HelpEntry(this.context.getString(option5.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_HumSystemMode_Cool"), IsuHelpType.BODY));
                } else if (4 == option5.value) {
                    entries.add(new HelpEntry(this.context.getString(option5.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_HumSystemMode_Off"), IsuHelpType.BODY));
                }
            }
            entries.add(new HelpEntry(resolveText("SID_Help_Body_HumSystemMode_Note"), IsuHelpType.BODY));
        } else if ("GetAuxBackupHeatTypeHelpText".equalsIgnoreCase(key)) {
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option6 : options) {
                if (31 == option6.value) {
                    // These headers come from fixed resource names, not from option.label, so the
                    // option's own label is not shown.
                    entries.add(new HelpEntry(resolveText("SID_IsuValue_Electric_Forced_Air"), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Electric_Forced_Air_2180_1"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Electric_Forced_Air_2180_2"), IsuHelpType.BODY));
                } else if (32 == option6.value) {
                    entries.add(new HelpEntry(resolveText("SID_IsuValue_Standard_Gas_Forced_Air"), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Standard_Efficiency_Gas_Forced_Air_2180_1"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Standard_Efficiency_Gas_Forced_Air_2180_2"), IsuHelpType.BODY));
                } else if (33 == option6.value) {
                    entries.add(new HelpEntry(resolveText("SID_IsuValue_High_Gas_Forced_Air"), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_High_Efficiency_Gas_Forced_Air_2180_1"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_High_Efficiency_Gas_Forced_Air_2180_2"), IsuHelpType.BODY));
                }
            }
        } else if ("GetVentPriorityHelpText".equalsIgnoreCase(key)) {
            options = ConfigQuestionStore.INSTANCE.currentAnswer.options;
            for (IriOption option7 : options) {
                // Value 0 adds only its header; value 1 adds three bodies after its header.
                if (option7.value == 0) {
                    entries.add(new HelpEntry(this.context.getString(option7.label), IsuHelpType.HEADER));
                } else if (1 == option7.value) {
                    entries.add(new HelpEntry(this.context.getString(option7.label), IsuHelpType.HEADER));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_Ashrae_Is_Priority"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_AshraePriorityNote1"), IsuHelpType.BODY));
                    entries.add(new HelpEntry(resolveText("SID_Help_Body_AshraePriorityNote2"), IsuHelpType.BODY));
                }
            }
        } else {
            // Copies each stored entry with its text resolved and its type kept, so the parsed
            // list itself stays unresolved.
            Iterator iterator = this.customFunctionDetail.get(key).iterator();
            while (iterator.hasNext()) {
                HelpEntry entry = (HelpEntry) iterator.next();
                entries.add(new HelpEntry(resolveText(entry.text), entry.type));
            }
        }
        return entries;
    }

    /**
     * Returns resolved copies of associatedFunctionDetail[key] in stored order. An empty key gives
     * an empty list; any other key must be present, since the list is iterated directly.
     */
    public final ArrayList<HelpEntry> getAssociatedEntries(String key) {
        ArrayList<HelpEntry> entries = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return entries;
        }
        for (HelpEntry entry : this.associatedFunctionDetail.get(key)) {
            entries.add(new HelpEntry(resolveText(entry.text), entry.type));
        }
        return entries;
    }


}
