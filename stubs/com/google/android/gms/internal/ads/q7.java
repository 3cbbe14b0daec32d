/* Stand-in for the ad SDK's configuration flag keys: a name and the plain default of each flag. */
package com.google.android.gms.internal.ads;

public class q7 {
    public static final q7 s3 = new q7("gms_version_gate_enabled", false);
    public static final q7 t3 = new q7("gms_version_gate_bypass", false);
    public static final q7 z7 = new q7("scroll_view_signal_by_ancestor", false);
    public static final q7 A7 = new q7("mediaview_graphics_matrix_signal", false);
    public static final q7 B7 = new q7("view_layout_type_signal", false);
    public static final q7 C7 = new q7("view_path_signal", false);
    public static final q7 D7 = new q7("package_list_override", false);
    public static final q7 E7 = new q7("package_list", "");
    public static final q7 F7 = new q7("overlay_window_flags", 0);
    public static final q7 G7 = new q7("package_list_override_value", false);

    public final String name;
    public final Object defaultValue;

    public q7(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
