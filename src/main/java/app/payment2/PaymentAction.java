/*
 * Names the payment calls, and each constant carries a readable label that getReadableName
 * returns. PurchaseItemRequest stores a constant as its current call type and switches on it when
 * a reply or error arrives.
 */
package app.payment2;

import app.error.HasReadableName;

public enum PaymentAction implements HasReadableName
{
	GET_PURCHASE_ITEM("Payment Fetch Purchase Item"),
	POST_PURCHASE_ITEM("Payment Save Purchase Item"),
	DELETE_PURCHASE_ITEM("Payment Delete Purchase Item"),
	MODIFY_PURCHASE_ITEM("Payment Modify Purchase Item"),
	GET_PRO_RATE_VALUE("Payment Fetch Pro Rate Value"),
	GET_PUBLISHABLE_KEY("Payment Fetch Published Key"),
	GET_CARD_INFO("Payment Fetch Card Info"),
	ADD_NEW_CARD("Payment Add New Card"),
	GET_PAYMENT_HISTORY("Payment Fetch History");
	
	/**
	 * Set once by the constructor from the label given to each constant.
	 */
	private String name;
	
	PaymentAction(final String name) {this.name = name;}
	
	@Override
	public String getReadableName() {return name;}
}
