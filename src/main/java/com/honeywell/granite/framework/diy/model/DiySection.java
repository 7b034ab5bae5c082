package com.honeywell.granite.framework.diy.model;

import com.honeywell.granite.framework.diy.domain.DiyFlowLogic;

/**
 * The class DiySection the model to provide values to a to section
 */
public final class DiySection extends DiyItem {

    /**
     * Parent {@link DiyFlowLogic}
     */
    public DiyFlowLogic mDiyParentFlowLogic;
    /**
     * Instantiates a new Diw section type instance
     */
    public DiySection() {
        // mId and mTitle stay null with this constructor.
        mDiyParentFlowLogic = null;
    }

    /**
     * Instantiates a new Diw section type instance
     *
     * @param diyParentFlowLogic the parent flow
     * @param id                 the id
     * @param title              the title
     */
    public DiySection(final DiyFlowLogic diyParentFlowLogic, final String id, final String title) {
        // The parent is stored as given and may be null.
        mDiyParentFlowLogic = diyParentFlowLogic;
        mId = id;
        mTitle = title;
    }
    /**
     * String to store title of DIY section
     */
    public String mTitle;



}
