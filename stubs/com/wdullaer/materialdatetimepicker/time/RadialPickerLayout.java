package com.wdullaer.materialdatetimepicker.time;

/**
 * Stand-in for MaterialDateTimePicker's picker view type; the stand-in dialog passes null for it.
 */
public class RadialPickerLayout {
}
