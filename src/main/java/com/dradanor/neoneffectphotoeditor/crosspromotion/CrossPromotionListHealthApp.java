/*
 * Gson model for a feed that lists apps. It holds an integer version, a list title, a dialog title
 * and the list itself, whose entries are AppsListHealthApp objects from the sharekit package.
 */
package com.dradanor.neoneffectphotoeditor.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.photo.sharekit.AppsListHealthApp;

import java.util.List;

public class CrossPromotionListHealthApp {

/**
 * Defaults to 0 when version_healthw is absent, since the field is a primitive int.
 */
@SerializedName("version_healthw")
@Expose
private int version_healthw;
@SerializedName("item_name")
@Expose
private String itemName;
@SerializedName("item_name_dialog")
@Expose
private String itemNameDialog;
/**
 * Left null unless the JSON carries item_array.
 */
@SerializedName("item_array")
@Expose
private List<AppsListHealthApp> appsList = null;

@SerializedName("item_array_dialog")
public int getHealthWVersion() {
return version_healthw;
}

public void setHealthWVersion(int version_healthw) {
this.version_healthw = version_healthw;
}

public String getItemName() {
return itemName;
}

public void setItemName(String itemName) {
this.itemName = itemName;
}

public String getItemNameDialog() {
return itemNameDialog;
}

public void setItemNameDialog(String itemNameDialog) {
this.itemNameDialog = itemNameDialog;
}

public List<AppsListHealthApp> getAppsList() {
return appsList;
}

public void setAppsList(List<AppsListHealthApp> appsList) {
this.appsList = appsList;
}

}
