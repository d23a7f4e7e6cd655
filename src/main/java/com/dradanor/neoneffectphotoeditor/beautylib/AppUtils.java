/*
 * Holds app-wide values as public static fields: storage folder paths, a storage permission list
 * with a request code, ad and font strings, and pairs of drawable resource id arrays, each pair a
 * thumbnail list and a full-size list for one sticker set. Nothing is computed on demand. The
 * paths are built and the arrays filled once, when the class is first loaded, and callers read the
 * fields directly. Most fields are not final, so any code may reassign them, and every later
 * reader then sees the new value.
 */
package com.dradanor.neoneffectphotoeditor.beautylib;

import android.Manifest;
import android.os.Environment;

import com.dradanor.neoneffectphotoeditor.R;

import java.io.File;

/**
 * Has only static members and no instance state, so nothing is gained by creating an instance.
 */
public class AppUtils {

    /**
     * Declared final, so unlike most fields here its value, 101, cannot be reassigned by other
     * code.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 101;
    /**
     * Declared without values. Each of these arrays stays null until the static block below
     * assigns it, and that block finishes before code in another class can read the field.
     */
    public static int[] neon_googlethumb;
    public static int[] neon_google;
    public static int[] neon_neckthumb;
    public static int[] neon_necklace;
    public static int[] neon_earingthumb;
    public static int[] neon_earring;
    public static int[] neon_crown;
    public static int[] neon_crownthumb;
    public static int[] neon_facethumb;
    public static int[] neon_face;
    public static int[] neon_animal;
    public static int[] neon_animalthumb;
    public static int[] neon_horn;
    public static int[] neon_hornthumb;
    public static int[] neon_raibow;
    public static int[] neon_rainbowthumb;
    public static int[] neon_lovethumb;
    public static int[] neon_love;
    public static int[] neon_rimthumb;
    public static int[] neon_rim;
    public static int[] neon_sprialthum;
    public static int[] neon_sprial;
    public static int[] neon_typographythum;
    public static int[] neon_typography;
    /**
     * Built once at class load from the external storage root, as a second temp folder under Neon
     * Effects. Like TEMP_FOLDER_NAME, it has no trailing separator.
     */
    public static String TEMP_FOLDER_NAME2 = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "Neon Effects" + File.separator + "alex_morgan_temp";
    /**
     * Uses getAbsolutePath and File.separator, so a storage root R yields R/Neon Effects/temp with
     * no trailing separator. A file name appended to it needs its own separator.
     */
    public static String TEMP_FOLDER_NAME = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "Neon Effects" + File.separator + "temp";
    /**
     * Concatenates the File itself, whose toString is its path, and hard-codes "/". Unlike the
     * temp paths, it ends with a slash, so root R gives R/Neon Effects/.
     */
    public static String FOLDER_NAME = Environment.getExternalStorageDirectory() + "/" + "Neon Effects" + "/";
    /**
     * Adds one level below FOLDER_NAME: R/Neon Effects/Neon Effects Pictures/, again with a
     * trailing slash. All four paths are fixed at class load, so a later change of storage root in
     * the same process does not reach them.
     */
    public static String PICTURES_FOLDER = Environment.getExternalStorageDirectory() + "/" + "Neon Effects" + "/"
            + "Neon Effects Pictures" + "/";
    /**
     * The ad unit ids are plain strings set here. LOADING_FULLSCREEN_AD_ID and
     * ADMOB_AD_UNIT_ID_DIALOG below are final, while this one and the other ad ids can be
     * reassigned at run time.
     */
    public static String INTERSTITIAL_AD_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String URL =
            "http://ads.example/BadgeAd/Android/startadsnew.php?id=com.example.beautyselfiecamera";
    /**
     * A relative path, not built from the storage root like the folders above.
     */
    public static String FONT_STYLE = "fonts/ww.otf";
    public static String ADMOB_AD_UNIT_ID_SHARE = "YOUR_SHARE_AD_UNIT_ID";
    public static String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Puts both storage permissions in one array so they can be handled together. The array is
     * public and not final, so both the reference and its elements can be changed by any caller.
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String LOADING_FULLSCREEN_AD_ID = "YOUR_LOADING_FULLSCREEN_AD_UNIT_ID";
    public static final String ADMOB_AD_UNIT_ID_DIALOG = "YOUR_DIALOG_AD_UNIT_ID";

    static {
        // Each thumbnail array is filled to the same length as its full-size partner: 10 and 10
        // here, 11 and 11 for the earring pair, 9 and 9 for the crown pair, 16, 14, 13 and 25 for
        // the love, rim, sprial and typography pairs. Any index valid in one list of a pair is
        // therefore valid in the other. Adding, removing or reordering an id in only one list
        // breaks that match.
        neon_googlethumb = new int[]{R.drawable.glaases_neon_thumb1, R.drawable.glaases_neon_thumb2,
                R.drawable.glaases_neon_thumb3, R.drawable.glaases_neon_thumb4, R.drawable.glaases_neon_thumb5,
                R.drawable.glaases_neon_thumb6, R.drawable.glaases_neon_thumb7, R.drawable.glaases_neon_thumb8,
                R.drawable.glaases_neon_thumb9, R.drawable.glaases_neon_thumb110};
        neon_google = new int[]{R.drawable.neonglasses1, R.drawable.neonglasses2, R.drawable.neonglasses3,
                R.drawable.neonglasses4, R.drawable.neonglasses5, R.drawable.neonglasses6, R.drawable.neonglasses7,
                R.drawable.neonglasses8, R.drawable.neonglasses9, R.drawable.neonglasses10};
        neon_neckthumb = new int[]{R.drawable.neonneck_thumb1, R.drawable.neonneck_thumb2, R.drawable.neonneck_thumb3,
                R.drawable.neonneck_thumb4, R.drawable.neonneck_thumb5, R.drawable.neonneck_thumb6,
                R.drawable.neonneck_thumb7, R.drawable.neonneck_thumb8, R.drawable.neonneck_thumb9,
                R.drawable.neonneck_thumb10};
        // Ends with neonneck110 rather than neonneck10, mirroring neonneck_thumb10 only by
        // position. Both lists still hold 10 entries.
        neon_necklace = new int[]{R.drawable.neonneck1, R.drawable.neonneck2, R.drawable.neonneck3, R.drawable.neonneck4,
                R.drawable.neonneck5, R.drawable.neonneck6, R.drawable.neonneck7, R.drawable.neonneck8,
                R.drawable.neonneck9, R.drawable.neonneck110};
        // The last two entries are numbered 110 and 111 here, but 110 and 11 in neon_earring. Both
        // arrays have 11 entries, so the positions still match.
        neon_earingthumb = new int[]{R.drawable.neonearing_thumb1, R.drawable.neonearing_thumb2,
                R.drawable.neonearing_thumb3, R.drawable.neonearing_thumb4, R.drawable.neonearing_thumb5,
                R.drawable.neonearing_thumb6, R.drawable.neonearing_thumb7, R.drawable.neonearing_thumb8,
                R.drawable.neonearing_thumb9, R.drawable.neonearing_thumb110, R.drawable.neonearing_thumb111};
        neon_earring = new int[]{R.drawable.earingneon1, R.drawable.earingneon2, R.drawable.earingneon3,
                R.drawable.earingneon4, R.drawable.earingneon5, R.drawable.earingneon6, R.drawable.earingneon7,
                R.drawable.earingneon8, R.drawable.earingneon9, R.drawable.earingneon110, R.drawable.earingneon11};
        // Here the full-size array is assigned before its thumbnail array, the reverse of most
        // pairs. Assignment order within the block has no effect; only the element order inside
        // each array matters.
        neon_crown = new int[]{R.drawable.ncrown1, R.drawable.ncrown2, R.drawable.ncrown3, R.drawable.ncrown4,
                R.drawable.ncrown5, R.drawable.ncrown6, R.drawable.ncrown7, R.drawable.ncrown8, R.drawable.ncrown9};
        neon_crownthumb = new int[]{R.drawable.nc_thumb1, R.drawable.nc_thumb2, R.drawable.nc_thumb3,
                R.drawable.nc_thumb4, R.drawable.nc_thumb5, R.drawable.nc_thumb6, R.drawable.nc_thumb7,
                R.drawable.nc_thumb8, R.drawable.nc_thumb9};
        neon_facethumb = new int[]{R.drawable.neonface_thumb1, R.drawable.neonface_thumb2, R.drawable.neonface_thumb3,
                R.drawable.neonface_thumb4, R.drawable.neonface_thumb5, R.drawable.neonface_thumb6,
                R.drawable.neonface_thumb7, R.drawable.neonface_thumb8, R.drawable.neonface_thumb9,
                R.drawable.neonface_thumb110};
        neon_face = new int[]{R.drawable.faceneon1, R.drawable.faceneon2, R.drawable.faceneon3, R.drawable.faceneon4,
                R.drawable.faceneon5, R.drawable.faceneon6, R.drawable.faceneon7, R.drawable.faceneon8,
                R.drawable.faceneon9, R.drawable.faceneon10};
        neon_animal = new int[]{R.drawable.neonanimal1, R.drawable.neonanimal2, R.drawable.neonanimal3,
                R.drawable.neonanimal4, R.drawable.neonanimal5, R.drawable.neonanimal6, R.drawable.neonanimal7,
                R.drawable.neonanimal8, R.drawable.neonanimal9, R.drawable.neonanimal10};
        neon_animalthumb = new int[]{R.drawable.thumbanimal1, R.drawable.thumbanimal2, R.drawable.thumbanimal3,
                R.drawable.thumbanimal4, R.drawable.thumbanimal5, R.drawable.thumbanimal6, R.drawable.thumbanimal7,
                R.drawable.thumbanimal8, R.drawable.thumbanimal9, R.drawable.thumbanimal10};
        neon_horn = new int[]{R.drawable.horn1, R.drawable.horn2, R.drawable.horn3, R.drawable.horn4, R.drawable.horn5,
                R.drawable.horn6, R.drawable.horn7, R.drawable.horn8, R.drawable.horn9, R.drawable.horn10};
        neon_hornthumb = new int[]{R.drawable.hornthumb1, R.drawable.hornthumb2, R.drawable.hornthumb3,
                R.drawable.hornthumb4, R.drawable.hornthumb5, R.drawable.hornthumb6, R.drawable.hornthumb7,
                R.drawable.hornthumb8, R.drawable.hornthumb9, R.drawable.hornthumb10};
        neon_raibow = new int[]{R.drawable.rainbow1, R.drawable.rainbow2, R.drawable.rainbow3, R.drawable.rainbow4,
                R.drawable.rainbow5, R.drawable.rainbow6, R.drawable.rainbow7, R.drawable.rainbow8, R.drawable.rainbow9,
                R.drawable.rainbow10};
        neon_rainbowthumb = new int[]{R.drawable.rainbowthumb1, R.drawable.rainbowthumb2, R.drawable.rainbowthumb3,
                R.drawable.rainbowthumb4, R.drawable.rainbowthumb5, R.drawable.rainbowthumb6, R.drawable.rainbowthumb7,
                R.drawable.rainbowthumb8, R.drawable.rainbowthumb9, R.drawable.rainbowthumb10};
        // Numbering skips 2 in both this list and neon_love, so index 1 holds the id numbered 3 in
        // each. The lists stay aligned at 16 entries apiece.
        neon_lovethumb = new int[]{R.drawable.loveneon1, R.drawable.loveneon3, R.drawable.loveneon4,
                R.drawable.loveneon5, R.drawable.loveneon6, R.drawable.loveneon7, R.drawable.loveneon8,
                R.drawable.loveneon9, R.drawable.loveneon110, R.drawable.loveneon11, R.drawable.loveneon12,
                R.drawable.loveneon13, R.drawable.loveneon14, R.drawable.loveneon15, R.drawable.loveneon16,
                R.drawable.loveneon17};
        neon_love = new int[]{R.drawable.love1, R.drawable.love3, R.drawable.love4, R.drawable.love5, R.drawable.love6,
                R.drawable.love7, R.drawable.love8, R.drawable.love9, R.drawable.love10, R.drawable.love11,
                R.drawable.love12, R.drawable.love13, R.drawable.love14, R.drawable.love15, R.drawable.love16,
                R.drawable.love17};
        neon_rimthumb = new int[]{R.drawable.rimthumb1, R.drawable.rimthumb2, R.drawable.rimthumb3, R.drawable.rimthumb4,
                R.drawable.rimthumb5, R.drawable.rimthumb6, R.drawable.rimthumb7, R.drawable.rimthumb8,
                R.drawable.rimthumb9, R.drawable.rimthumb10, R.drawable.rimthumb11, R.drawable.rimthumb12,
                R.drawable.rimthumb13, R.drawable.rimthumb14};
        neon_rim = new int[]{R.drawable.rimneon1, R.drawable.rimneon2, R.drawable.rimneon3, R.drawable.rimneon4,
                R.drawable.rimneon5, R.drawable.rimneon6, R.drawable.rimneon7, R.drawable.rimneon8, R.drawable.rimneon9,
                R.drawable.rimneon10, R.drawable.rimneon11, R.drawable.rimneon12, R.drawable.rimneon13,
                R.drawable.rimneon14};
        neon_sprialthum = new int[]{R.drawable.neon_sprialthumb1, R.drawable.neon_sprialthumb2,
                R.drawable.neon_sprialthumb3, R.drawable.neon_sprialthumb4, R.drawable.neon_sprialthumb5,
                R.drawable.neon_sprialthumb6, R.drawable.neon_sprialthumb7, R.drawable.neon_sprialthumb8,
                R.drawable.neon_sprialthumb9, R.drawable.neon_sprialthumb10, R.drawable.neon_sprialthumb11,
                R.drawable.neon_sprialthumb12, R.drawable.neon_sprialthumb13};
        neon_sprial = new int[]{R.drawable.neon_sprial1, R.drawable.neon_sprial2, R.drawable.neon_sprial3,
                R.drawable.neon_sprial4, R.drawable.neon_sprial5, R.drawable.neon_sprial6, R.drawable.neon_sprial7,
                R.drawable.neon_sprial8, R.drawable.neon_sprial9, R.drawable.neon_sprial10, R.drawable.neon_sprial11,
                R.drawable.neon_sprial12, R.drawable.neon_sprial13};
        // Both typography lists skip 5, 22 and 23 in the same places, leaving 25 entries each. For
        // example, index 4 holds number 6 and index 20 holds number 24 in both.
        neon_typographythum = new int[]{R.drawable.neon_typographythum1, R.drawable.neon_typographythum2,
                R.drawable.neon_typographythum3, R.drawable.neon_typographythum4, R.drawable.neon_typographythum6,
                R.drawable.neon_typographythum7, R.drawable.neon_typographythum8, R.drawable.neon_typographythum9,
                R.drawable.neon_typographythum10, R.drawable.neon_typographythum11, R.drawable.neon_typographythum12,
                R.drawable.neon_typographythum13, R.drawable.neon_typographythum14, R.drawable.neon_typographythum15,
                R.drawable.neon_typographythum16, R.drawable.neon_typographythum17, R.drawable.neon_typographythum18,
                R.drawable.neon_typographythum19, R.drawable.neon_typographythum20, R.drawable.neon_typographythum21,
                R.drawable.neon_typographythum24, R.drawable.neon_typographythum25, R.drawable.neon_typographythum26,
                R.drawable.neon_typographythum27, R.drawable.neon_typographythum28};
        // Must keep the same gaps and order as neon_typographythum. Skipping a different number in
        // only one list would shift every later index against its partner.
        neon_typography = new int[]{R.drawable.neon_typography1, R.drawable.neon_typography2,
                R.drawable.neon_typography3, R.drawable.neon_typography4, R.drawable.neon_typography6,
                R.drawable.neon_typography7, R.drawable.neon_typography8, R.drawable.neon_typography9,
                R.drawable.neon_typography10, R.drawable.neon_typography11, R.drawable.neon_typography12,
                R.drawable.neon_typography13, R.drawable.neon_typography14, R.drawable.neon_typography15,
                R.drawable.neon_typography16, R.drawable.neon_typography17, R.drawable.neon_typography18,
                R.drawable.neon_typography19, R.drawable.neon_typography20, R.drawable.neon_typography21,
                R.drawable.neon_typography24, R.drawable.neon_typography25, R.drawable.neon_typography26,
                R.drawable.neon_typography27, R.drawable.neon_typography28};
    }
}
