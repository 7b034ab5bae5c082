/*
 * Turns a plan-list response into what the account settings screen shows about subscriptions.
 * onData does the work: it counts the camera and security cards and picks the subscribed plan as
 * activePlan. It then either reports a zero-device subscription state with that one plan, or
 * narrows plans to single-device or multi-device offers and passes them to the view. The view
 * field is typed as CoachMarkCallback but is cast to MyAccountSettingsFragment at every use, and
 * it is the only output. Each callback checks view for null, so responses arriving after reset()
 * are dropped. The static helpers filter and price plan arrays without touching instance state.
 */
package app.payment;

import com.honeywell.granite.framework.model.errorhandling.LyricError;
import com.honeywell.granite.restclient.base.EmptyResponse;
import com.honeywell.granite.restclient.base.RequestCallback;
import com.honeywell.granite.restclient.payment.response.PlanResponseModel;
import com.honeywell.granite.services.model.GeofenceCardSelector;

import app.settings2.MyAccountSettingsFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui.progress.ProgressDialogs;

import fensadex.CoachMarkCallback;

import app.lyric.util.AppHelper;
import app.caspian.util.CaspianUtilsKt;
import app.card.SortableCard;
import plan.PlanListResponse;
import app.error.HasReadableName;
import app.payment2.PaymentAction;
import network.ErrorResponse;
import logging.Logger2;

public final class PlanPresenter extends AppHelper implements RequestCallback {

  /**
   * Holds the last response's plans, then is overwritten with the filtered single-device or
   * multi-device array during onData, so what it holds depends on which branch ran.
   */
  public PlanResponseModel[] plans;
  /**
   * Latest filterPlans result from onData; its final value may be the multi-device list built for
   * the upgrade check rather than the list shown.
   */
  public ArrayList deviceGroupPlans;
  public CoachMarkCallback view;
  /**
   * Number of camera and security cards found in onData; zero selects the zero-device subscription
   * rules.
   */
  public int cameraCount;
  /**
   * Subscribed plan chosen in onData, or null when no plan has subscription info marked
   * subscribed.
   */
  public PlanResponseModel activePlan;

  public PlanPresenter() {
    super(0);
  }

  /**
   * Copies the list into a typed array of the same size, so an empty list gives an empty array;
   * any element that is not a PlanResponseModel makes toArray throw ArrayStoreException.
   */
  public static PlanResponseModel[] toPlanArray(final ArrayList list) {
    return (PlanResponseModel[]) list.toArray(new PlanResponseModel[list.size()]);
  }

  /**
   * Filters plans by one device group, by multiple device group or by plan duration
   *
   * @return the matching plans
   */
  public static ArrayList filterPlans(final PlanResponseModel[] planListResponse, final String key,
                                final int filterDuration) {
    // An unknown key matches no branch and returns this empty list.
    final ArrayList groupPlans = new ArrayList<>();
    if ("ONE_DEVICE_GROUP".equalsIgnoreCase(key)) {
      // This branch and the next dereference every element, so the array and its entries must be
      // non-null.
      for (final PlanResponseModel planResponseModel : planListResponse) {
        if (1 == planResponseModel.mMaxDeviceAllowed) {
          groupPlans.add(planResponseModel);
        }
      }
    } else if ("ONE_PLUS_DEVICE_GROUP".equalsIgnoreCase(key)) {
      for (final PlanResponseModel planResponseModel : planListResponse) {
        if (1 < planResponseModel.mMaxDeviceAllowed) {
          groupPlans.add(planResponseModel);
        }
      }
    } else if ("FILTER_RESPONSE_MODEL".equalsIgnoreCase(key)) {
      if (null != planListResponse && planListResponse.length > 0) {
        // Walks backward, so matches come out in reverse array order: durations [30, 365, 365]
        // filtered by 365 yield element 2, then element 1. Only this branch tolerates a null array
        // or null entries.
        for (int i = planListResponse.length - 1; i >= 0; i--) {
          if (null != planListResponse[i]
              && planListResponse[i].mPlanDurationInDays == filterDuration) {
            groupPlans.add(planListResponse[i]);
          }
        }
      }
    }

    return groupPlans;
  }

  /**
   * @return yearly savings of the yearly plan against twelve monthly payments
   */
  public static String formatYearlySavings(PlanResponseModel[] plans) {
    PlanResponseModel yearlyPlan = null;
    PlanResponseModel monthlyPlan = null;
    if (null != plans) {
      for (PlanResponseModel planResponseModel : plans) {
        // Only the first 30-day plan and the first 365-day plan are used; later plans with the
        // same duration are ignored.
        if (30 == planResponseModel.mPlanDurationInDays) {
          monthlyPlan = planResponseModel;
          break;
        }
      }
    }

    if (null != plans) {
      for (PlanResponseModel planResponseModel : plans) {
        if (365 == planResponseModel.mPlanDurationInDays) {
          yearlyPlan = planResponseModel;
          break;
        }
      }
    }

    String yearlySavingAmount = null;
    // If either plan is missing, or plans is null, the method returns null.
    if (null != yearlyPlan && null != monthlyPlan) {
      Double yearlyCost = Double.parseDouble(yearlyPlan.mPrice);
      Double monthlyCost = Double.parseDouble(monthlyPlan.mPrice);
      // Example: monthly "9.99" and yearly "99.99" give 12 × 9.99 − 99.99 = 19.89, and a yearly
      // price above twelve months gives a negative value. Prices must parse as doubles, or
      // NumberFormatException is thrown.
      Double savings = (12 * monthlyCost) - yearlyCost;
      // The pattern keeps at most two fraction digits and drops trailing zeros, so 20.0 prints as
      // "20" and 19.5 as "19.5".
      yearlySavingAmount = String.valueOf(new DecimalFormat("##.##").format(savings));
    }
    return yearlySavingAmount;
  }


  public void showPlan(PlanResponseModel planResponseModel) {
    // Wraps the plan in a one-element array so the view shows it alone.
    PlanResponseModel[] singlePlan = new PlanResponseModel[] { planResponseModel };
    if (planResponseModel.mMaxDeviceAllowed > 1) {
      ((MyAccountSettingsFragment) view).showPlans(singlePlan);
    } else {
      ((MyAccountSettingsFragment) view).showPlans(singlePlan);
    }
  }

  @Override
  public void onData(EmptyResponse response) {
    if (null != view) {
      // Response types other than PlanListResponse are ignored.
      if ((response instanceof PlanListResponse)) {
        PlanListResponse planListResponse = (PlanListResponse) response;
        ArrayList cameraAndSecurityChildValues = CaspianUtilsKt.getCameraAndSecurityChildValues();
        ArrayList result = GeofenceCardSelector.filterByValues(cameraAndSecurityChildValues);
        // Device ids are collected from the selected cards, and duplicates are counted. A null
        // result counts as zero devices.
        ArrayList deviceList = new ArrayList<>();
        if (null != result) {
          for (SortableCard sortableCard : (ArrayList<SortableCard>) result) {
            deviceList.add(sortableCard.deviceId);
          }
        }
        cameraCount = deviceList.size();
        // A null or empty plan array goes to the no-plans states at the end.
        if (null != planListResponse.plans && planListResponse.plans.length > 0) {
          PlanResponseModel plan;
          this.plans = planListResponse.plans;
          plan = null;
          if (null != plans) {
            if (plans.length > 0) {
              // Scans from the last plan backward and stops at the first subscribed one, so
              // activePlan is the subscribed plan nearest the end. Nulls and plans without
              // subscription info are skipped.
              for (int i = plans.length - 1; i >= 0; i--) {
                if (null != plans[i]) {
                  if (null != plans[i].mSubscriptionInfo) {
                    if (plans[i].mSubscriptionInfo.mIsSubscribed) {
                      plan = plans[i];
                      break;
                    } else {
                      plan = null;
                    }
                  } else {
                    plan = null;
                  }
                } else {
                  plan = null;
                }
              }
            }
          }

          this.activePlan = plan;

          // Get the plan which is auto renewable
          PlanResponseModel activeAutoRenewableSubscription = null;
          if (null != plans && plans.length > 0) {
            // Same backward scan, but for auto-renewal regardless of subscription; the result only
            // decides whether an extra dismiss and log run.
            for (int i = plans.length - 1; i >= 0; i--) {
              if (null != plans[i] && null != plans[i].mSubscriptionInfo
                  && plans[i].mSubscriptionInfo.mIsAutorenwalEnabled) {
                activeAutoRenewableSubscription = plans[i];
                break;
              }
            }
          }

          if (null != activeAutoRenewableSubscription) {
            ProgressDialogs.dismiss();
            Logger2.debug("MyAccountSettingsFragment", "currentActiveSubscriptionWithAutoRenew");
          }

          // The progress dialog is dismissed on every non-empty response, before any view update.
          ProgressDialogs.dismiss();
          Logger2.debug("MyAccountSettingsFragment", "currentActiveSubscription");
          // Case A: no camera, show the subscribed plan with auto renewal on
          boolean actionTakenBasedOnRule = false;
          // Case A needs a plan that is both subscribed and auto-renewing. The forward scan takes
          // the first such plan and expects no null entries.
          if (cameraCount == 0) {
            for (PlanResponseModel modelPlans : plans) {
              if (null != modelPlans.mSubscriptionInfo
                  && modelPlans.mSubscriptionInfo.mIsSubscribed
                  && modelPlans.mSubscriptionInfo.mIsAutorenwalEnabled) {
                ((MyAccountSettingsFragment) view).showSubscriptionState(
                    SubscriptionState.ACTIVE_SUBSCRIPTION_EXIST_ZERO_DEVICE);
                showPlan(modelPlans);
                actionTakenBasedOnRule = true;
                break;
              }
            }
          }

          if (actionTakenBasedOnRule) {
            Logger2.warn("b",
                "Plan response exist, camera count is zero, subscription exist");
          } else {
            // Case B When camera is removed make any plan active that is subscribed
            if (cameraCount == 0) {
              // Case B runs only when Case A found nothing, and it accepts any subscribed plan
              // even if auto-renewal is off.
              for (PlanResponseModel modelPlans : plans) {
                if (null != modelPlans.mSubscriptionInfo
                    && modelPlans.mSubscriptionInfo.mIsSubscribed) {
                  ((MyAccountSettingsFragment) view).showSubscriptionState(
                      SubscriptionState.NO_ACTIVE_SUBSCRIPTION_EXIST_ZERO_DEVICE);
                  showPlan(modelPlans);
                  actionTakenBasedOnRule = true;
                  break;
                }
              }
            }
            if (actionTakenBasedOnRule) {
              Logger2.info("b",
                  "Plan response exist, camera count is zero, subscription not exist");
            }
          }

          if (actionTakenBasedOnRule) {
            Logger2.info("b",
                "no camera exist");
          } else {
            // Reached with cameras, or with no subscribed plan. Single-device offers are
            // preferred, and plans is overwritten with the filtered array.
            deviceGroupPlans = filterPlans(plans, "ONE_DEVICE_GROUP", -1);
            if (!deviceGroupPlans.isEmpty()) {
              this.plans = toPlanArray(deviceGroupPlans);
              Logger2.info("b",
                  "plan response exist with one device group");
              formatYearlySavings(plans);
              if (null != activePlan && activePlan.mMaxDeviceAllowed == 1) {
                // mSubscriptionInfo needs no null check here, because activePlan is only ever
                // chosen from plans whose subscription info is non-null.
                List<String> subscribedDeviceIds = activePlan.mSubscriptionInfo.mSubscribedDeviceIDs;
                if (null != subscribedDeviceIds && !subscribedDeviceIds.isEmpty()) {
                  String subscribedDeviceId = subscribedDeviceIds.get(0);
                  ArrayList cards = GeofenceCardSelector.filterByValues(CaspianUtilsKt.getCameraAndSecurityChildValues());
                  if (null != cards) {
                    // Look up the card of the subscribed device
                    Iterator iterator = cards.iterator();
                    // Advances until a card's id matches the first subscribed device id, ignoring
                    // case, or the cards run out.
                    while (iterator.hasNext()
                        && !subscribedDeviceId.equalsIgnoreCase(((SortableCard) iterator.next()).deviceId)) {
                    }
                  }
                }
              }
              ((MyAccountSettingsFragment) view).showPlans(plans);
            } else {
              // Fallback when no plan allows exactly one device. This list may be empty, and the
              // view then gets an empty array.
              deviceGroupPlans = filterPlans(plans, "ONE_PLUS_DEVICE_GROUP", -1);
              this.plans = toPlanArray(deviceGroupPlans);
              Logger2.info("b",
                  "plan response exist with one plus device group");
              formatYearlySavings(plans);
              ((MyAccountSettingsFragment) view).showPlans(plans);
            }

            // A single-device subscriber with two or more cards is checked against multi-device
            // plans from the full response, not the narrowed plans field.
            if (null != activePlan && activePlan.mMaxDeviceAllowed == 1 && cameraCount > 1) {
              deviceGroupPlans = filterPlans(planListResponse.plans, "ONE_PLUS_DEVICE_GROUP", -1);
              // Yearly subscribers are narrowed to 365-day multi-device plans, in reverse order;
              // other durations keep all multi-device plans.
              if (activePlan.mPlanDurationInDays == 365) {
                deviceGroupPlans = filterPlans(toPlanArray(deviceGroupPlans), "FILTER_RESPONSE_MODEL", 365);
                Logger2.info("b",
                    "one plus plan response with filter data");
                toPlanArray(deviceGroupPlans);
                ProgressDialogs.dismiss();
                Logger2.debug("MyAccountSettingsFragment", "onePlusDeviceFilterGroup");
              } else {
                Logger2.info("b",
                    "one plus plan response with out filter data");
                toPlanArray(deviceGroupPlans);
                ProgressDialogs.dismiss();
                Logger2.debug("MyAccountSettingsFragment", "onePlusDeviceFilterGroup");
              }
            }
          }
        } else {
          // With no plans, the state depends only on whether any device card was found.
          if (0 == deviceList.size()) {
            Logger2.info("b",
                "Empty Plan response, camera count is zero");
            ((MyAccountSettingsFragment) view).showSubscriptionState(
                SubscriptionState.NO_DEVICE_WITH_NO_PLANS);
          } else {
            Logger2.info("b",
                "Empty Plan response");
            ((MyAccountSettingsFragment) view).showSubscriptionState(
                SubscriptionState.DEVICE_WITH_NO_PLANS);
          }
        }
      }
    }
  }

  @Override
  public void onError(HasReadableName action,
                      ErrorResponse errorResponse) {

    Logger2.info("b",
        "onFailure() errorResponse : " + errorResponse.message);

    // The error is converted before the view check. errorResponse must be non-null, since the log
    // line above already reads it.
    LyricError error = AppHelper.buildLyricError(errorResponse, false);

    if (null != view) {
      MyAccountSettingsFragment fragment = (MyAccountSettingsFragment) view;
      ProgressDialogs.dismiss();
      Logger2.debug("MyAccountSettingsFragment", "onPaymentFailure");

      // Only a failed GET_PURCHASE_ITEM shows the token error view with code and message; other
      // actions just close the progress dialog.
      if (PaymentAction.GET_PURCHASE_ITEM == action) {
        fragment.showTokenErrorView(error.mCode, error.mMessage);
      }
    }
  }

  @Override
  public void onSuccess(HasReadableName action) {
    if (null != view) {
      // Success only closes the progress dialog; nothing else in the view changes.
      ProgressDialogs.dismiss();
      Logger2.debug("MyAccountSettingsFragment", "onPaymentSuccess");
    }
  }

  @Override
  public void reset() {
    // With view cleared, later callbacks skip all view and dialog work, so call this when the
    // screen goes away.
    view = null;
  }
}
