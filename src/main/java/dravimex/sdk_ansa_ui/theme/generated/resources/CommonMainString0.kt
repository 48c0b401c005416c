/*
 * Gives the SDK's UI texts one property per resource key, named exactly as the key, and defers all
 * building work until a property is first read. Screens refer to a text by reading the property of
 * that name. The properties follow alphabetical key order, which is why related keys sit in runs
 * such as the auto_reload and use_balance_in_store groups.
 */
package dravimex.sdk_ansa_ui.theme.generated.resources


/**
 * Holds one StringResource per key of strings.commonMain.cvr, each built once, on first read, by its
 * init_ function.
 */
internal object CommonMainString0 {
    /**
     * By default lazy is synchronized, so two threads reading a key at the same moment still run
     * its init_ function once and get the same value.
     */
    val add_card by lazy { init_add_card() }
    val add_funds by lazy { init_add_funds() }
    val add_funds_failed by lazy { init_add_funds_failed() }
    val add_gift_card by lazy { init_add_gift_card() }
    val added_to_google_pay by lazy { init_added_to_google_pay() }
    val auto_reload by lazy { init_auto_reload() }
    /**
     * The six auto_reload keys sit together only because of alphabetical order.
     */
    val auto_reload_amount_action_title by lazy { init_auto_reload_amount_action_title() }
    val auto_reload_balance_threshold_label by lazy { init_auto_reload_balance_threshold_label() }
    val auto_reload_change_failed by lazy { init_auto_reload_change_failed() }
    val auto_reload_constraints by lazy { init_auto_reload_constraints() }
    val auto_reload_source_action_title by lazy { init_auto_reload_source_action_title() }
    val cancel by lazy { init_cancel() }
    val enable by lazy { init_enable() }
    val enter_gift_card_number_hint by lazy { init_enter_gift_card_number_hint() }
    val home_screen_title by lazy { init_home_screen_title() }
    /**
     * Alphabetical order puts each description before its title here, and in the
     * use_balance_in_store pairs below.
     */
    val how_to_use_balance_description by lazy { init_how_to_use_balance_description() }
    val how_to_use_balance_title by lazy { init_how_to_use_balance_title() }
    val no_transactions_yet by lazy { init_no_transactions_yet() }
    val off by lazy { init_off() }
    val on by lazy { init_on() }
    val reload_amount by lazy { init_reload_amount() }
    val reload_amount_bonus_hint by lazy { init_reload_amount_bonus_hint() }
    val reload_source_title by lazy { init_reload_source_title() }
    val save by lazy { init_save() }
    val transaction_history_title by lazy { init_transaction_history_title() }
    /**
     * These nine use_balance_in_store keys run together in sorted order, for example
     * tap_checkout_title before the bare title and where_description before where_title.
     */
    val use_balance_in_store_add_wallet_description by lazy { init_use_balance_in_store_add_wallet_description() }
    val use_balance_in_store_add_wallet_title by lazy { init_use_balance_in_store_add_wallet_title() }
    val use_balance_in_store_disclaimer by lazy { init_use_balance_in_store_disclaimer() }
    val use_balance_in_store_subtitle by lazy { init_use_balance_in_store_subtitle() }
    val use_balance_in_store_tap_checkout_description by lazy { init_use_balance_in_store_tap_checkout_description() }
    val use_balance_in_store_tap_checkout_title by lazy { init_use_balance_in_store_tap_checkout_title() }
    val use_balance_in_store_title by lazy { init_use_balance_in_store_title() }
    val use_balance_in_store_where_description by lazy { init_use_balance_in_store_where_description() }
    val use_balance_in_store_where_title by lazy { init_use_balance_in_store_where_title() }
    val view_in_wallet by lazy { init_view_in_wallet() }
}
