package com.ue.projects.radiomarca.purchase;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.ue.projects.radiomarca.R;

import java.util.List;

/**
 * A plan offered in the store, read from its ProductDetails. The price is that of the recurring
 * phase of the first offer; an earlier phase of that offer, if any, is the introductory price.
 */
public class SkuItem {

    private final ProductDetails sku;

    public SkuItem(ProductDetails sku) {
        this.sku = sku;
    }

    public ProductDetails getSku() {
        return sku;
    }

    public String getCode() {
        return sku.getProductId();
    }

    public String getDescription() {
        return sku.getDescription();
    }

    /**
     * The title without the app name.
     */
    public String getSimpleTitle() {
        return sku.getName();
    }

    /**
     * Only subscriptions come with offers.
     */
    public boolean isSubscription() {
        // The billing library gives no offer details for one-time products, so this is false for
        // them.
        return sku.getSubscriptionOfferDetails() != null;
    }

    /**
     * Formatted, as the store shows it, e.g. "4,99 €".
     */
    public String getPrice() {
        ProductDetails.PricingPhase phase = getRecurringPhase();
        return phase != null ? phase.getFormattedPrice() : null;
    }

    public double getValue() {
        ProductDetails.PricingPhase phase = getRecurringPhase();
        // Micros to units, e.g. 4990000 becomes 4.99; 0 when there is no recurring phase.
        return phase != null ? phase.getPriceAmountMicros() / 1000000d : 0;
    }

    public String getCurrencyCode() {
        ProductDetails.PricingPhase phase = getRecurringPhase();
        return phase != null ? phase.getPriceCurrencyCode() : null;
    }

    /**
     * Formatted price of the first phase when the offer starts with a cheaper one, null otherwise.
     */
    public String getIntroductoryPrice() {
        List<ProductDetails.PricingPhase> phases = getPhases();
        // Any offer with more than one phase counts, e.g. phases "0,99 €" then "4,99 €" give "0,99
        // €".
        return phases != null && phases.size() > 1 ? phases.get(0).getFormattedPrice() : null;
    }

    /**
     * The billing period of the recurring price in words (week, month or year).
     */
    public String getSubscriptionPeriodStringRes(Context context) {
        ProductDetails.PricingPhase phase = getRecurringPhase();
        // ISO 8601 period, e.g. P1W, P1M, P1Y.
        String period = phase != null ? phase.getBillingPeriod() : null;
        if (context == null || period == null) {
            return null;
        }
        // Only the unit letter is read, so P1M and P3M both read as month.
        if (period.endsWith("W")) {
            return context.getString(R.string.subs_period_week);
        } else if (period.endsWith("M")) {
            return context.getString(R.string.subs_period_month);
        } else if (period.endsWith("Y")) {
            return context.getString(R.string.subs_period_year);
        }
        // Other units, such as days (P7D), are returned as the raw period string.
        return period;
    }

    @Override
    public String toString() {
        // The full store title, unlike getSimpleTitle.
        return sku.getTitle();
    }

    private List<ProductDetails.PricingPhase> getPhases() {
        List<ProductDetails.SubscriptionOfferDetails> offers = sku.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return null;
        }
        // Only the first offer is read; any others are left out of every price.
        return offers.get(0).getPricingPhases().getPricingPhaseList();
    }

    private ProductDetails.PricingPhase getRecurringPhase() {
        List<ProductDetails.PricingPhase> phases = getPhases();
        // The last phase is taken as the recurring one, e.g. of an introductory and a recurring
        // phase, the second.
        return phases != null && !phases.isEmpty() ? phases.get(phases.size() - 1) : null;
    }
}
