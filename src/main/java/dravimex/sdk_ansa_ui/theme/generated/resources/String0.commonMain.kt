/*
 * Maps each string key to a byte range in values/strings.commonMain.cvr. For every key, a public
 * extension on Res.string returns the object held by CommonMainString0. An internal init_ function
 * builds a StringResource with the id "string:<key>", the bare key as its name, and one
 * ResourceItem with no qualifiers. The ranges tile the file: the first starts at offset 10, and
 * each later one begins one byte past the end of another. Changing the length of any entry
 * therefore moves every later offset, so all of the ranges have to be updated together.
 */
package dravimex.sdk_ansa_ui.theme.generated.resources

import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * The getter never calls init_add_card itself; it reads the value kept in CommonMainString0. The
 * property name, the init_ function and the CommonMainString0 member must therefore stay paired by
 * key.
 */
public val Res.string.add_card: StringResource
    get() = CommonMainString0.add_card

/**
 * ResourceItem takes the qualifiers, the file path, a byte offset and a byte size. Here that is 28
 * bytes, positions 10 through 37, with byte 38 skipped so the next entry starts at 39.
 */
internal fun init_add_card(): StringResource =
    StringResource("string:add_card", "add_card", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 10, 28),
    ))

public val Res.string.add_funds: StringResource
    get() = CommonMainString0.add_funds

/**
 * File order differs from declaration order here: add_funds starts at 156 because
 * add_funds_failed, declared after it, covers bytes 39 to 154, and one byte is skipped after that.
 */
internal fun init_add_funds(): StringResource =
    StringResource("string:add_funds", "add_funds", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 156, 29),
    ))

public val Res.string.add_funds_failed: StringResource
    get() = CommonMainString0.add_funds_failed

internal fun init_add_funds_failed(): StringResource =
    StringResource("string:add_funds_failed", "add_funds_failed", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 39, 116),
    ))

public val Res.string.add_gift_card: StringResource
    get() = CommonMainString0.add_gift_card

internal fun init_add_gift_card(): StringResource =
    StringResource("string:add_gift_card", "add_gift_card", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 186, 41),
    ))

public val Res.string.added_to_google_pay: StringResource
    get() = CommonMainString0.added_to_google_pay

/**
 * This covers bytes 228 to 282, so auto_reload_amount_action_title picks up at 284.
 */
internal fun init_added_to_google_pay(): StringResource =
    StringResource("string:added_to_google_pay", "added_to_google_pay", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 228, 55),
    ))

public val Res.string.auto_reload: StringResource
    get() = CommonMainString0.auto_reload

/**
 * In the file, auto_reload comes after every other auto_reload entry. Its offset, 678, follows
 * auto_reload_source_action_title, since 618 + 59 + 1 = 678.
 */
internal fun init_auto_reload(): StringResource =
    StringResource("string:auto_reload", "auto_reload", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 678, 35),
    ))

public val Res.string.auto_reload_amount_action_title: StringResource
    get() = CommonMainString0.auto_reload_amount_action_title

internal fun init_auto_reload_amount_action_title(): StringResource =
    StringResource("string:auto_reload_amount_action_title", "auto_reload_amount_action_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 284, 63),
    ))

public val Res.string.auto_reload_balance_threshold_label: StringResource
    get() = CommonMainString0.auto_reload_balance_threshold_label

internal fun init_auto_reload_balance_threshold_label(): StringResource =
    StringResource("string:auto_reload_balance_threshold_label", "auto_reload_balance_threshold_label", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 348, 79),
    ))

public val Res.string.auto_reload_change_failed: StringResource
    get() = CommonMainString0.auto_reload_change_failed

/**
 * At 125 bytes, this range runs from 428 to 552, and the one-byte gap puts auto_reload_constraints
 * at 554.
 */
internal fun init_auto_reload_change_failed(): StringResource =
    StringResource("string:auto_reload_change_failed", "auto_reload_change_failed", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 428, 125),
    ))

public val Res.string.auto_reload_constraints: StringResource
    get() = CommonMainString0.auto_reload_constraints

internal fun init_auto_reload_constraints(): StringResource =
    StringResource("string:auto_reload_constraints", "auto_reload_constraints", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 554, 63),
    ))

public val Res.string.auto_reload_source_action_title: StringResource
    get() = CommonMainString0.auto_reload_source_action_title

internal fun init_auto_reload_source_action_title(): StringResource =
    StringResource("string:auto_reload_source_action_title", "auto_reload_source_action_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 618, 59),
    ))

public val Res.string.cancel: StringResource
    get() = CommonMainString0.cancel

/**
 * cancel and enable have the same size, 22, so their offsets, 714 and 737, differ by 23: the size
 * plus the skipped byte.
 */
internal fun init_cancel(): StringResource =
    StringResource("string:cancel", "cancel", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 714, 22),
    ))

public val Res.string.enable: StringResource
    get() = CommonMainString0.enable

internal fun init_enable(): StringResource =
    StringResource("string:enable", "enable", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 737, 22),
    ))

public val Res.string.enter_gift_card_number_hint: StringResource
    get() = CommonMainString0.enter_gift_card_number_hint

/**
 * This takes 67 bytes from 760, so home_screen_title follows at 760 + 67 + 1 = 828.
 */
internal fun init_enter_gift_card_number_hint(): StringResource =
    StringResource("string:enter_gift_card_number_hint", "enter_gift_card_number_hint", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 760, 67),
    ))

public val Res.string.home_screen_title: StringResource
    get() = CommonMainString0.home_screen_title

/**
 * From here to the end, offsets rise in declaration order, with one exception:
 * reload_amount_bonus_hint sits before reload_amount in the file.
 */
internal fun init_home_screen_title(): StringResource =
    StringResource("string:home_screen_title", "home_screen_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 828, 33),
    ))

public val Res.string.how_to_use_balance_description: StringResource
    get() = CommonMainString0.how_to_use_balance_description

internal fun init_how_to_use_balance_description(): StringResource =
    StringResource("string:how_to_use_balance_description", "how_to_use_balance_description", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 862, 94),
    ))

public val Res.string.how_to_use_balance_title: StringResource
    get() = CommonMainString0.how_to_use_balance_title

/**
 * This title starts at 957, one byte past the end of the description's range, 862 + 94 = 956.
 */
internal fun init_how_to_use_balance_title(): StringResource =
    StringResource("string:how_to_use_balance_title", "how_to_use_balance_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 957, 76),
    ))

public val Res.string.no_transactions_yet: StringResource
    get() = CommonMainString0.no_transactions_yet

internal fun init_no_transactions_yet(): StringResource =
    StringResource("string:no_transactions_yet", "no_transactions_yet", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1034, 55),
    ))

public val Res.string.off: StringResource
    get() = CommonMainString0.off

internal fun init_off(): StringResource =
    StringResource("string:off", "off", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1090, 15),
    ))

public val Res.string.on: StringResource
    get() = CommonMainString0.on

/**
 * off and on are adjacent: 1090 + 15 + 1 gives on's offset of 1106, and 1106 + 14 + 1 gives 1121
 * for reload_amount_bonus_hint.
 */
internal fun init_on(): StringResource =
    StringResource("string:on", "on", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1106, 14),
    ))

public val Res.string.reload_amount: StringResource
    get() = CommonMainString0.reload_amount

internal fun init_reload_amount(): StringResource =
    StringResource("string:reload_amount", "reload_amount", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1286, 41),
    ))

public val Res.string.reload_amount_bonus_hint: StringResource
    get() = CommonMainString0.reload_amount_bonus_hint

/**
 * This entry precedes reload_amount in the file: 1121 + 164 + 1 = 1286, which is the offset
 * reload_amount uses above.
 */
internal fun init_reload_amount_bonus_hint(): StringResource =
    StringResource("string:reload_amount_bonus_hint", "reload_amount_bonus_hint", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1121, 164),
    ))

public val Res.string.reload_source_title: StringResource
    get() = CommonMainString0.reload_source_title

internal fun init_reload_source_title(): StringResource =
    StringResource("string:reload_source_title", "reload_source_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1328, 55),
    ))

public val Res.string.save: StringResource
    get() = CommonMainString0.save

internal fun init_save(): StringResource =
    StringResource("string:save", "save", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1384, 20),
    ))

public val Res.string.transaction_history_title: StringResource
    get() = CommonMainString0.transaction_history_title

/**
 * Like every init_ function here, this one is internal and constructs a new StringResource on each
 * call; nothing in this file calls it.
 */
internal fun init_transaction_history_title(): StringResource =
    StringResource("string:transaction_history_title", "transaction_history_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1405, 61),
    ))

public val Res.string.use_balance_in_store_add_wallet_description: StringResource
    get() = CommonMainString0.use_balance_in_store_add_wallet_description

internal fun init_use_balance_in_store_add_wallet_description(): StringResource =
    StringResource("string:use_balance_in_store_add_wallet_description",
    "use_balance_in_store_add_wallet_description", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1467, 135),
    ))

public val Res.string.use_balance_in_store_add_wallet_title: StringResource
    get() = CommonMainString0.use_balance_in_store_add_wallet_title

internal fun init_use_balance_in_store_add_wallet_title(): StringResource =
    StringResource("string:use_balance_in_store_add_wallet_title",
    "use_balance_in_store_add_wallet_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1603, 69),
    ))

public val Res.string.use_balance_in_store_disclaimer: StringResource
    get() = CommonMainString0.use_balance_in_store_disclaimer

/**
 * At 243 bytes, this is the largest range in the file. use_balance_in_store_subtitle therefore
 * begins at 1673 + 243 + 1 = 1917.
 */
internal fun init_use_balance_in_store_disclaimer(): StringResource =
    StringResource("string:use_balance_in_store_disclaimer", "use_balance_in_store_disclaimer", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1673, 243),
    ))

public val Res.string.use_balance_in_store_subtitle: StringResource
    get() = CommonMainString0.use_balance_in_store_subtitle

internal fun init_use_balance_in_store_subtitle(): StringResource =
    StringResource("string:use_balance_in_store_subtitle", "use_balance_in_store_subtitle", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 1917, 189),
    ))

public val Res.string.use_balance_in_store_tap_checkout_description: StringResource
    get() = CommonMainString0.use_balance_in_store_tap_checkout_description

/**
 * 1917 + 189 + 1 = 2107, which places this description directly after the subtitle.
 */
internal fun init_use_balance_in_store_tap_checkout_description(): StringResource =
    StringResource("string:use_balance_in_store_tap_checkout_description",
    "use_balance_in_store_tap_checkout_description", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 2107, 153),
    ))

public val Res.string.use_balance_in_store_tap_checkout_title: StringResource
    get() = CommonMainString0.use_balance_in_store_tap_checkout_title

internal fun init_use_balance_in_store_tap_checkout_title(): StringResource =
    StringResource("string:use_balance_in_store_tap_checkout_title",
    "use_balance_in_store_tap_checkout_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 2261, 67),
    ))

public val Res.string.use_balance_in_store_title: StringResource
    get() = CommonMainString0.use_balance_in_store_title

/**
 * This entry starts at 2261 + 67 + 1 = 2329. The use_balance_in_store entries form one unbroken
 * run, from 1467 through the end of where_title at byte 2586.
 */
internal fun init_use_balance_in_store_title(): StringResource =
    StringResource("string:use_balance_in_store_title", "use_balance_in_store_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 2329, 70),
    ))

public val Res.string.use_balance_in_store_where_description: StringResource
    get() = CommonMainString0.use_balance_in_store_where_description

internal fun init_use_balance_in_store_where_description(): StringResource =
    StringResource("string:use_balance_in_store_where_description",
    "use_balance_in_store_where_description", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 2400, 130),
    ))

public val Res.string.use_balance_in_store_where_title: StringResource
    get() = CommonMainString0.use_balance_in_store_where_title

internal fun init_use_balance_in_store_where_title(): StringResource =
    StringResource("string:use_balance_in_store_where_title",
    "use_balance_in_store_where_title", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 2531, 56),
    ))

public val Res.string.view_in_wallet: StringResource
    get() = CommonMainString0.view_in_wallet

/**
 * This is the final range: 2588 + 42 = 2630, the highest byte position any entry here reaches, so
 * the file must be at least that long for every key to resolve.
 */
internal fun init_view_in_wallet(): StringResource =
    StringResource("string:view_in_wallet", "view_in_wallet", setOf(
        ResourceItem(setOf(), "values/strings.commonMain.cvr", 2588, 42),
    ))
