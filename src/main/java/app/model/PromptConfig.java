/*
 * Describes one prompt: key, label, choices, selection mode, required and enabled flags, and text
 * decorations. Only required and listener can change after construction.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class PromptConfig implements Serializable {

    public final String key;
    public final String label;
    public final ArrayList choices;
    public final String hint;
    public final boolean multiSelect;
    public boolean required;
    public final boolean enabled;
    public final String placeholder;
    public final String prefix;
    public final String suffix;
    public final String defaultText;
    /**
     * No constructor sets it, so it must be assigned after construction.
     */
    public SettingType listener;

    public PromptConfig(String key, String prompt, ArrayList options) {
        // Short form: single choice, required and enabled, with the hint and text decorations
        // null.
        this(key,prompt,options,false,true,true,null,null,null,null,null);
        this.required = true;
    }

    public PromptConfig(String key, String prompt, ArrayList options, boolean required, boolean enabled, String placeholder, String prefix, String suffix, String defaultText) {
        // Always multi-select with no hint; the other settings come from the caller.
        this(key,prompt,options,true,required,enabled,null,placeholder,prefix,suffix,defaultText);
    }

    /**
     * Full form: every field is set straight from its argument, and listener stays null.
     */
    public PromptConfig(String key, String prompt, ArrayList options, boolean multiSelect, boolean required, boolean enabled, String hint, String placeholder, String prefix, String suffix, String defaultText) {
        this.key = key;
        this.label = prompt;
        this.choices = options;
        this.multiSelect = multiSelect;
        this.required = required;
        this.enabled = enabled;
        this.hint = hint;
        this.placeholder = placeholder;
        this.prefix = prefix;
        this.suffix = suffix;
        this.defaultText = defaultText;
    }
}
