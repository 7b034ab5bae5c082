/*
 * Attribute keys for prompt values, each giving its JSON key text through toString, such as "cta"
 * or "uuid".
 */
package analytics2;

import app.analytics6.TagKey;

public enum PromptKey implements TagKey {
    CTA("cta"),
    APP_NAME("appName"),
    TRIGGER("trigger"),
    UUID("uuid");

    private final String key;

    PromptKey(String attrData) {
        this.key = attrData;
    }

    @Override
    public String toString(){
        return this.key;
    }
}
