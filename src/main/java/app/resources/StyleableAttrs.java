/*
 * Holds fixed integer arrays of attribute ids, one per widget or window kind, for code that reads
 * styled attributes. The arrays are independent constants, and several are empty.
 */
package app.resources;

/** Attribute id sets used to read styled attributes. */
public abstract class StyleableAttrs {
    /**
     * A zero-length array. EditTextAttrs, ListViewAttrs, MenuAttrs, SwitchAttrs, ToolbarAttrs,
     * ViewStubAttrs, DrawerArrowToggleAttrs, RecyclerViewAttrs, SearchViewAttrs and SeekBarAttrs
     * are also empty.
     */
    public static final int[] EmptyAttrs = {};
    public static final int[] AlertDialogAttrs = {16842931};
    public static final int[] ActionBarAttrs = {16843071};
    /**
     * Every non-empty array here lists its ids in ascending numeric order, for example 2130968668
     * before 2130968675, and new ids should keep that order.
     */
    public static final int[] ButtonAttrs = {2130968668, 2130968675, 2130968810, 2130969046, 2130969496, 2130969600};
    public static final int[] CheckBoxAttrs = {2130968967, 2130969088};
    public static final int[] EditTextAttrs = {};
    public static final int[] FrameLayoutAttrs = {16843033, 2130969463, 2130969588, 2130969589};
    public static final int[] ImageViewAttrs = {16843074, 2130969583, 2130969584, 2130969585};
    public static final int[] LinearLayoutAttrs = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ListViewAttrs = {};
    public static final int[] MenuAttrs = {};
    public static final int[] ProgressBarAttrs = {2130968640};
    public static final int[] RadioGroupAttrs = {16843016, 2130968759, 2130968760, 2130968761};
    public static final int[] SpinnerAttrs = {16843015, 2130968722, 2130968729, 2130968730};
    public static final int[] SwitchAttrs = {};
    public static final int[] TabWidgetAttrs = {16843436, 16843437};
    public static final int[] TextViewAttrs = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ToolbarAttrs = {};
    public static final int[] ViewStubAttrs = {};
    /**
     * Like Window, this name has no Attrs suffix. It shares the id 16843126 with GridLayoutAttrs.
     */
    public static final int[] ViewGroup = {16843126, 16843465, 2130969334};
    public static final int[] CompoundButtonAttrs = {2130969336, 2130969339};
    public static final int[] DrawerArrowToggleAttrs = {};
    public static final int[] GridLayoutAttrs = {16842930, 16843126, 16843131, 16843362, 2130969364};
    public static final int[] RecyclerViewAttrs = {};
    public static final int[] SearchViewAttrs = {};
    public static final int[] SeekBarAttrs = {};
    public static final int[] Window = {16842752, 16842970, 2130969337, 2130969338, 2130969577};
    public static final int[] RatingBarAttrs = {16842964, 2130968677, 2130968678};
    /**
     * Shares 16842960 with TextViewAttrs, but at a different index: index 0 here and index 1
     * there.
     */
    public static final int[] InflatedLayoutAttrs = {16842960, 16842994, 16842995};
}
