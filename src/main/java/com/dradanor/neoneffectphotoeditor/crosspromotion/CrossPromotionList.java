/*
 * Gson model for a cross-promotion feed: an integer version, a title string and a list of AppsList
 * entries read from item_array.
 */
package com.dradanor.neoneffectphotoeditor.crosspromotion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrossPromotionList {

@SerializedName("version_photo")
@Expose
private int version_photo;
@SerializedName("item_name")
@Expose
private String itemName;
@SerializedName("item_array")
@Expose
private List<AppsList> itemArray = null;

public int getVersionPhoto() {
return version_photo;
}

public void setVersionPhoto(int version_photo) {
this.version_photo = version_photo;
}

public String getItemName() {
return itemName;
}

public void setItemName(String itemName) {
this.itemName = itemName;
}

public List<AppsList> getItemArray() {
return itemArray;
}

public void setItemArray(List<AppsList> itemArray) {
this.itemArray = itemArray;
}

}
