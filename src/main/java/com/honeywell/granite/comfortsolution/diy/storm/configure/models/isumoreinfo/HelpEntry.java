/*
 * Immutable pair of a help text, either a resource name or a literal, and its display type.
 */
package com.honeywell.granite.comfortsolution.diy.storm.configure.models.isumoreinfo;

public final class HelpEntry
{
    public final String text;
    public final IsuHelpType type;
    public HelpEntry(String text, IsuHelpType type)
    {
        this.text = text;
        this.type = type;
    }
}
