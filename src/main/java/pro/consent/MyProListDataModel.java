/*
 * Identifies a professional in a list by id and name, both checked non-null at construction.
 * Equality rests on proId alone, compared through StringUtils.equalsIgnoreCase, and toString
 * writes both fields through LogUtils.
 */
package pro.consent;

import support.Preconditions;
import text.StringUtils;
import app.deviceflow.LogUtils;

public final class MyProListDataModel {

    public final String proId;
    public final String proName;

    public MyProListDataModel(final String proId, final String proName){
        Preconditions.checkNotNull(proId, "proId");
        Preconditions.checkNotNull(proName, "proName");
        this.proId = proId;
        this.proName = proName;
    }

    @Override
    public final boolean equals(Object other){
        if (MyProListDataModel.class.isInstance(other) && other != null){
            final MyProListDataModel otherObj = (MyProListDataModel) other;
            return StringUtils.equalsIgnoreCase(this.proId, otherObj.proId, true);
        }
        // Any other type falls through to Object.equals, which is identity, so an object of
        // another type is never equal.
        return super.equals(other);
    }

    @Override
    public final int hashCode(){
        // Every instance gets the same hash, so equal objects always hash alike, and hashed
        // collections put all instances together and rely on equals to tell them apart.
        return MyProListDataModel.class.hashCode();
    }

    @Override
    public final String toString(){
        final StringBuilder builder = new StringBuilder("MyProListDataModel(proId=").append(this.proId).append(", proName=");
        return LogUtils.appendStringAndChar(builder, this.proName, ')');
    }
}
