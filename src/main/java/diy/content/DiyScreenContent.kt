package diy.content

import android.view.View

/**
 * What one install step shows: the action bar title, the subtitle (a string resource), the
 * description and footer texts, the image and whether the Previous button shows.
 */
class DiyScreenContent @JvmOverloads constructor(
    @JvmField var title: String? = null,
    @JvmField var subtitleResId: Int = 0,
    @JvmField var description: String? = null,
    @JvmField var footer: String? = null,
    @JvmField var imageResId: Int = 0,
    @JvmField var previousButtonVisibility: Int = View.VISIBLE
) {
    /** A step with no footer, which sets the Previous button's visibility itself. */
    constructor(
        title: String?,
        subtitleResId: Int,
        description: String?,
        imageResId: Int,
        previousButtonVisibility: Int
    ) : this(title, subtitleResId, description, null, imageResId, previousButtonVisibility)
}
