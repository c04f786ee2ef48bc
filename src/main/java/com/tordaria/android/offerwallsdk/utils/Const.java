/*
 * Holds shared string constants for the offerwall code: a base API address, the blank-page URL,
 * and in Parameters the names of request parameters. Several wire names are shorter than, or
 * spelled differently from, their constant names, so search by constant rather than by value.
 */
package com.tordaria.android.offerwallsdk.utils;

public class Const {

    public static final String URL_OFFERWALL = "https://api.tordaria.com/api/";

    /**
     * The standard empty-page URL, which a WebView loads without any network request.
     */
    public static final String BLANK_PAGE = "about:blank";

    /**
     * Key names only, with no values or encoding logic.
     */
    public static final class Parameters {

        /**
         * The signature value and its version travel under separate keys.
         */
        public static final String SIGN = "sign";

        public static final String SIGN_VERSION = "sign_version";

        public static final String KEY = "key";

        public static final String UID = "uid";

        /**
         * These three virtual-currency keys are short codes that differ from their constant names.
         */
        public static final String CURRENCY_CODE = "vcc";

        public static final String EXCHANGE_RATE = "vcr";

        public static final String VIRTUAL_CURRENCY_CUSTOM_NAME = "vc";

        public static final String COUNTRY_CODE = "country_code";

        /**
         * Short opaque key, listed here as it stands.
         */
        public static final String PS = "ps";

        public static final String WIDGET = "widget";

        public static final String PINGBACK_URL = "pingback_url";

        public static final String SUCCESS_URL = "success_url";

        public static final String EMAIL = "email";

        /**
         * Short flag keys; each constant name gives the meaning of its letters.
         */
        public static final String ENABLE_TELL_ME_MORE = "tm";

        public static final String ENABLE_REVIEWS = "rv";

        public static final String ENABLE_THUMBS = "th";

        /**
         * This value begins with a digit, unlike the other keys.
         */
        public static final String ENABLE_3D_SECURE = "3dsecure";

        /**
         * Keys with brackets are percent-encoded by standard URL encoders such as URLEncoder, so
         * the brackets travel as %5B and %5D.
         */
        public static final String USERNAME = "customer[username]";

        public static final String FIRSTNAME = "customer[firstname]";

        public static final String LASTNAME = "customer[lastname]";

        public static final String SEX = "customer[sex]";

        public static final String BIRTHDAY = "customer[birthday]";

        public static final String ADDRESS = "customer[address]";

        public static final String CITY = "customer[city]";

        public static final String COUNTRY = "customer[country]";

        public static final String STATE = "customer[state]";

        public static final String ZIP = "customer[zip]";

        /**
         * From here on most keys sit under the history[...] group.
         */
        public static final String RISK_SCORE = "history[risk_score]";

        public static final String REGISTRATION_DATE = "history[registration_date]";

        public static final String REGISTRATION_AGE = "history[registration_age]";

        public static final String MEMBERSHIP = "history[membership]";

        public static final String MEMBERSHIP_DATE = "history[membership_date]";

        /**
         * A plain key, even though it is listed among the history keys.
         */
        public static final String EVALUATION = "evaluation";

        public static final String REGISTRATION_COUNTRY = "history[registration_country]";

        public static final String REGISTRATION_SOURCE = "history[registration_source]";

        public static final String REGISTRATION_EMAIL = "history[registration_email]";

        public static final String REGISTRATION_EMAIL_VERIFIED = "history[registration_email_verified]";

        public static final String REGISTRATION_NAME = "history[registration_name]";

        public static final String REGISTRATION_LASTNAME = "history[registration_lastname]";

        public static final String REGISTRATION_IP = "history[registration_ip]";

        public static final String PAYMENTS_NUMBER = "history[payments_number]";

        public static final String PAYMENTS_AMOUNT = "history[payments_amount]";

        /**
         * The constant name uses one "l" while the value uses "cancelled"; the value is what gets
         * sent.
         */
        public static final String CANCELED_PAYMENTS = "history[cancelled_payments]";

        public static final String DELIVERED_PRODUCTS = "history[delivered_products]";

        public static final String COMPLAINTS = "history[complaints]";

        /**
         * The value is plural, messages_sent, unlike the constant name.
         */
        public static final String MESSAGE_SENT = "history[messages_sent]";

        public static final String MESSAGE_RECEIVED = "history[messages_received]";

        /**
         * The value adds a "customer_" prefix that the constant name lacks.
         */
        public static final String RATING = "history[customer_rating]";

        public static final String WAS_BANNED = "history[was_banned]";

        public static final String INTERACTIONS = "history[interactions]";

        public static final String FOLLOWERS = "history[followers]";

        public static final String LOGINS_NUMBER = "history[logins_number]";

        /**
         * The value spells out last_24hours where the constant name has LAST_24H.
         */
        public static final String MESSAGE_SENT_LAST_24H = "history[messages_sent_last_24hours]";

        public static final String INTERACTIONS_LAST_24H = "history[interactions_last_24hours]";

    }
}
