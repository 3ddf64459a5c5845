// Stand-in for MaterialDrawer (com.mikepenz:materialdrawer 6.0): com.mikepenz.materialdrawer.model.PrimaryDrawerItem.
package com.mikepenz.materialdrawer.model;

public class PrimaryDrawerItem extends BaseDrawerItem<PrimaryDrawerItem> {
}
