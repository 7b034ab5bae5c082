/*
 * Value object for one question: its query, answer list, answer type and QueryViewIndicator, with
 * equals, hashCode and toString over all four fields.
 */
package app.marketplace2;

import java.util.List;

import support.Preconditions;

public final class QuestionsModel {
    public final List ans;
    public final String ansType;
    public final String query;
    public final QueryViewIndicator queryViewIndicator;

    /**
     * Argument order is query, answers, answer type, indicator; none is checked for null.
     */
    public QuestionsModel(String str, List list, String str2, QueryViewIndicator queryViewIndicator2) {
        this.query = str;
        this.ans = list;
        this.ansType = str2;
        this.queryViewIndicator = queryViewIndicator2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionsModel)) {
            return false;
        }
        QuestionsModel questionsModel = (QuestionsModel) obj;
        // The indicator is compared with ==, which is enough for enum constants; the other three
        // go through Preconditions.areEqual.
        return Preconditions.areEqual(this.query, questionsModel.query) && Preconditions.areEqual(this.ans, questionsModel.ans) && Preconditions.areEqual(this.ansType, questionsModel.ansType) && this.queryViewIndicator == questionsModel.queryViewIndicator;
    }

    @Override
    public final int hashCode() {
        String str = this.query;
        int i = 0;
        // Each field adds its hash, or 0 for null, then multiplies by 31 before the next; query
        // "a" with the rest null gives 97*31 = 3007, then 93217, then 2889727.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        List list = this.ans;
        int hashCode2 = (hashCode + (list == null ? 0 : list.hashCode())) * 31;
        String str2 = this.ansType;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        QueryViewIndicator queryViewIndicator2 = this.queryViewIndicator;
        if (queryViewIndicator2 != null) {
            i = queryViewIndicator2.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public final String toString() {
        // Lists all four fields in constructor order.
        StringBuilder sb = new StringBuilder();
        sb.append("QuestionsModel(query=");
        sb.append(this.query);
        sb.append(", ans=");
        sb.append(this.ans);
        sb.append(", ansType=");
        sb.append(this.ansType);
        sb.append(", queryViewIndicator=");
        sb.append(this.queryViewIndicator);
        sb.append(')');
        return sb.toString();
    }
}
