package app.common;

import com.blankj.utilcode.util.RomUtils;

/**
 * The device's ROM family, for the brand-specific permission screens. Detection is utilcode's
 * RomUtils; each array lists the names RomUtils gives that family, its first entry being the one
 * getRom().brand carries.
 */
public final class RomInfo {
    public static final String[] MIUI = {"xiaomi"};
    public static final String[] HUAWEI = {"huawei"};
    public static final String[] MEIZU = {"meizu"};
    public static final String[] OPPO = {"oppo"};
    /** iQOO phones run vivo's ROM and its com.iqoo.secure manager. */
    public static final String[] IQOO = {"vivo"};
    /** 360 (Qiku) ROMs, which keep the overlay page in the stock Settings app. */
    public static final String[] STOCK = {"360", "qiku"};
    public static final String[] SMARTISAN = {"smartisan", "deltainno"};

    public final String brand;

    /**
     * brand may be any name RomUtils gives, not only one listed in these arrays.
     */
    public RomInfo(String brand) {
        this.brand = brand;
    }

    public static RomInfo getRom() {
        // Returns a new RomInfo on every call. brand is RomUtils' name as given, such as "xiaomi"
        // for the MIUI family.
        return new RomInfo(RomUtils.getRomInfo().getName());
    }
}
