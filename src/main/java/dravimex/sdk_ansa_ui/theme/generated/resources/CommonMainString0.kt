package dravimex.sdk_ansa_ui.theme.generated.resources

import org.jetbrains.compose.resources.StringResource

/**
 * Holds one StringResource per key of strings.commonMain.cvr, each built once, on first read, by its
 * init_ function.
 */
internal object CommonMainString0 {
    val add_card: StringResource by lazy { init_add_card() }
    val add_funds: StringResource by lazy { init_add_funds() }
    val add_funds_failed: StringResource by lazy { init_add_funds_failed() }
    val add_gift_card: StringResource by lazy { init_add_gift_card() }
    val added_to_google_pay: StringResource by lazy { init_added_to_google_pay() }
    val auto_reload: StringResource by lazy { init_auto_reload() }
    val auto_reload_amount_action_title: StringResource by lazy { init_auto_reload_amount_action_title() }
    val auto_reload_balance_threshold_label: StringResource by lazy { init_auto_reload_balance_threshold_label() }
    val auto_reload_change_failed: StringResource by lazy { init_auto_reload_change_failed() }
    val auto_reload_constraints: StringResource by lazy { init_auto_reload_constraints() }
    val auto_reload_source_action_title: StringResource by lazy { init_auto_reload_source_action_title() }
    val cancel: StringResource by lazy { init_cancel() }
    val enable: StringResource by lazy { init_enable() }
    val enter_gift_card_number_hint: StringResource by lazy { init_enter_gift_card_number_hint() }
    val home_screen_title: StringResource by lazy { init_home_screen_title() }
    val how_to_use_balance_description: StringResource by lazy { init_how_to_use_balance_description() }
    val how_to_use_balance_title: StringResource by lazy { init_how_to_use_balance_title() }
    val no_transactions_yet: StringResource by lazy { init_no_transactions_yet() }
    val off: StringResource by lazy { init_off() }
    val on: StringResource by lazy { init_on() }
    val reload_amount: StringResource by lazy { init_reload_amount() }
    val reload_amount_bonus_hint: StringResource by lazy { init_reload_amount_bonus_hint() }
    val reload_source_title: StringResource by lazy { init_reload_source_title() }
    val save: StringResource by lazy { init_save() }
    val transaction_history_title: StringResource by lazy { init_transaction_history_title() }
    val use_balance_in_store_add_wallet_description: StringResource by lazy { init_use_balance_in_store_add_wallet_description() }
    val use_balance_in_store_add_wallet_title: StringResource by lazy { init_use_balance_in_store_add_wallet_title() }
    val use_balance_in_store_disclaimer: StringResource by lazy { init_use_balance_in_store_disclaimer() }
    val use_balance_in_store_subtitle: StringResource by lazy { init_use_balance_in_store_subtitle() }
    val use_balance_in_store_tap_checkout_description: StringResource by lazy { init_use_balance_in_store_tap_checkout_description() }
    val use_balance_in_store_tap_checkout_title: StringResource by lazy { init_use_balance_in_store_tap_checkout_title() }
    val use_balance_in_store_title: StringResource by lazy { init_use_balance_in_store_title() }
    val use_balance_in_store_where_description: StringResource by lazy { init_use_balance_in_store_where_description() }
    val use_balance_in_store_where_title: StringResource by lazy { init_use_balance_in_store_where_title() }
    val view_in_wallet: StringResource by lazy { init_view_in_wallet() }
}
