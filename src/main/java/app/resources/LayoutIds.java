/*
 * Maps 39 names to literal int constants that share the high half 0x7f0b, with low halves from
 * 0x0000 to 0x0074 that ascend in name order and are all distinct. Because the third byte is 0x0b
 * rather than the 0x07 of DrawableIds, no value here equals one there. As compile-time constants,
 * these values are inlined into any class that reads them.
 */
package app.resources;

public final class LayoutIds {

	public final static int abc_action_bar_title_item = 0x7f0b0000;

	public final static int abc_action_bar_up_container = 0x7f0b0001;

	public final static int abc_action_menu_item_layout = 0x7f0b0002;

	public final static int abc_action_menu_layout = 0x7f0b0003;

	public final static int abc_action_mode_bar = 0x7f0b0004;

	public final static int abc_action_mode_close_item_material = 0x7f0b0005;

	public final static int abc_activity_chooser_view = 0x7f0b0006;

	public final static int abc_activity_chooser_view_list_item = 0x7f0b0007;

	public final static int abc_alert_dialog_button_bar_material = 0x7f0b0008;

	public final static int abc_alert_dialog_material = 0x7f0b0009;

	public final static int abc_alert_dialog_title_material = 0x7f0b000a;

	public final static int abc_cascading_menu_item_layout = 0x7f0b000b;

	public final static int abc_dialog_title_material = 0x7f0b000c;

	public final static int abc_expanded_menu_layout = 0x7f0b000d;

	public final static int abc_list_menu_item_checkbox = 0x7f0b000e;

	public final static int abc_list_menu_item_icon = 0x7f0b000f;

	public final static int abc_list_menu_item_layout = 0x7f0b0010;

	public final static int abc_list_menu_item_radio = 0x7f0b0011;

	public final static int abc_popup_menu_header_item_layout = 0x7f0b0012;

	public final static int abc_popup_menu_item_layout = 0x7f0b0013;

	public final static int abc_screen_content_include = 0x7f0b0014;

	public final static int abc_screen_simple = 0x7f0b0015;

	public final static int abc_screen_simple_overlay_action_mode = 0x7f0b0016;

	public final static int abc_screen_toolbar = 0x7f0b0017;

	public final static int abc_search_dropdown_item_icons_2line = 0x7f0b0018;

	public final static int abc_search_view = 0x7f0b0019;

	public final static int abc_select_dialog_material = 0x7f0b001a;

	public final static int abc_tooltip = 0x7f0b001b;

	/**
	 * The first 28 fields run without gaps from 0x0000 to 0x001b; this one follows a jump of 13 to
	 * 0x0028, and the next field jumps 55 to 0x005f.
	 */
	public final static int custom_dialog = 0x7f0b0028;

	public final static int notification_action = 0x7f0b005f;

	public final static int notification_action_tombstone = 0x7f0b0060;

	public final static int notification_template_custom_big = 0x7f0b0067;

	public final static int notification_template_icon_group = 0x7f0b0068;

	/**
	 * The low halves 0x0069 to 0x006b lie between the icon group and this field, so these
	 * neighbouring names are four apart rather than one.
	 */
	public final static int notification_template_part_chronometer = 0x7f0b006c;

	public final static int notification_template_part_time = 0x7f0b006d;

	public final static int select_dialog_item_material = 0x7f0b006e;

	public final static int select_dialog_multichoice_material = 0x7f0b006f;

	public final static int select_dialog_singlechoice_material = 0x7f0b0070;

	/**
	 * This is the largest value in the table, four above select_dialog_singlechoice_material at
	 * 0x0070.
	 */
	public final static int support_simple_spinner_dropdown_item = 0x7f0b0074;
}
