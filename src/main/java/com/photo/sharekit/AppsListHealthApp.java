package com.photo.sharekit;

import com.dradanor.neoneffectphotoeditor.crosspromotion.AppsList;

/**
 * One app of the health-app cross-promotion list: the same JSON item as AppsList.
 */
public class AppsListHealthApp extends AppsList {
}
