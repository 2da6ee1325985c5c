/*
 * Builds the data behind the navigation drawer: a flat list of ReturnObject rows (menuItems) and a
 * raw HashMap from each row's name to the MenuSection holding that row's children.
 * prepareLeftColumn reshapes a raw section list in place. buildMenuItems then works in one of two
 * modes. In drill-down mode it writes breadcrumb rows and hands over to attachDepartmentSections.
 * In top-level mode it writes one row per section plus special, divider and About rows, then calls
 * buildDrawerSections to fill the map under the same names. Sections and their sub-menu lists are
 * changed in place and shared between the map and the callers' lists, so later edits show up
 * everywhere.
 */
package app.tracking2;

import android.content.Context;

import config.AppReset;
import config.BagCounter;
import config.DebugFlags;
import logging.Logger;
import resources.StringIds;

import com.zennetor.android.library.models.ReturnObject;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Workflow and related methods to get the data needed to build the drawer menu sections. The results are a list of menu
 * items and a map that represents each sub-menu.
 */
public abstract class DrawerMenuBuilder {

    /**
     * Keys match the row names buildMenuItems writes. Sections with a non-empty image URL and the
     * "bag" section all map to one shared empty placeholder, so their rows show no children. Every
     * other section, including the inserted "Divider", maps to itself. Because a HashMap is used,
     * a later put with the same name replaces an earlier one.
     */
    public static void buildDrawerSections(HashMap listDataChild, Context context, List<MenuSection> menuSections,
                                           int lessmanCount) {
        MenuSection menuSection = null;
        MenuSection aboutSection;
        menuSection = new MenuSection();
        listDataChild.put("Today's Special", (MenuSection) menuSection);
        boolean signin = false;

        for (MenuSection menu : menuSections) {
            if (menu.getName().equalsIgnoreCase("account")) {
                // add sign in/out once, unless the section already starts with it
                if (!signin && !menu.getSubMenu().get(0).getName().equalsIgnoreCase("Sign In/Out")) {
                    SubMenu signinSub = new SubMenu();
                    signinSub.setName("Sign In/Out");
                    signinSub.setLink("signin");
                    signinSub.setType("account-signin");
                    menu.getSubMenu().add(0, signinSub);
                    signin = true;
                }

                //Add Push Notification enable/disable option
                SubMenu pushSub = new SubMenu();
                // The label offers the opposite of the current push state at build time; for
                // example, enabled push gives "Disable Push Notifications" with type
                // "disablepush".
                if (AppReset.isPushEnabled()) {
                    pushSub.setName("Disable Push Notifications");
                    pushSub.setType("disablepush");
                } else {
                    pushSub.setName("Enable Push Notifications");
                    pushSub.setType("enablepush");
                }
                menu.getSubMenu().add(pushSub);
            }

            if (menu.getImageUrl() != null && !menu.getImageUrl().isEmpty()) {
                listDataChild.put(menu.getName(), menuSection);
            } else if (menu.getName().equalsIgnoreCase("bag")) {
                listDataChild.put(menu.getName(), menuSection);
            } else {
                // The watch section gets a fresh ArrayList holding the same SubMenu objects, so
                // its list is no longer the one it arrived with.
                if (menu.getName().equalsIgnoreCase("watch")) {
                    ArrayList<SubMenu> watchlistMenu = new ArrayList<>();
                    for (SubMenu watchMenu : menu.getSubMenu()) {
                        watchlistMenu.add(watchMenu);
                    }
                    menu.setSubMenus(watchlistMenu);
                }
                listDataChild.put(menu.getName(), menu);
            }

        }

        // set the about menu
        aboutSection = buildAboutSection(context);
        // Put last so it replaces any "About" entry mapped in the loop from an input section of
        // that name.
        listDataChild.put("About", aboutSection);
    }

    /**
     * Fills the map for a drill-down view. departmentSections is the breadcrumb path, and its last
     * element is the current group. Shop and ingredients groups get a copy of that last section.
     * Otherwise menuSections is scanned: the first Department, Featured or range section found
     * becomes the group's "DrillDown" entry, and the sub-menus of the Department and Featured
     * sections are merged into it.
     */
    public static void attachDepartmentSections(HashMap listDataChild, Context context,
                                                List<MenuSection> menuSections, List<MenuSection> departmentSections, List<ReturnObject> menuItems) {
        ReturnObject obj;

        // placeholder entry for every department section
        MenuSection listMenu = new MenuSection();
        // Every department name first maps to one shared empty placeholder. The group's own key is
        // overwritten below when a matching section is found.
        for (MenuSection menu : departmentSections) {
            listDataChild.put(menu.getName(), listMenu);
        }

        // collects the sub menus of the department and featured sections
        ArrayList<SubMenu> groupedSub = new ArrayList<>();

        Iterator<MenuSection> iterator = menuSections.iterator();
        String groupName = "";
        // With an empty path groupName stays "". The Department, Featured and range branches then
        // do nothing because they check the size.
        int departSize = departmentSections.size() - 1;
        if (departmentSections.size() > 0) {
            groupName = departmentSections.get(departSize).getName();
        }

        // whether a section has already been turned into the drill down group
        boolean foundFeature = false;

        // In this branch menuSections is not touched. The new entry shares the last department's
        // sub-menu list rather than copying it.
        if (groupName.equalsIgnoreCase("shop") || groupName.equalsIgnoreCase("ingredients")) {
            listMenu = new MenuSection();
            listMenu.setName(groupName);
            listMenu.setLink(departmentSections.get(departmentSections.size() - 1).getLink());
            listMenu.setType(departmentSections.get(departmentSections.size() - 1).getType());
            listMenu.setCmTag(departmentSections.get(departmentSections.size() - 1).getCmTag());
            listMenu.setIsTopLevelMenu(departmentSections.get(departmentSections.size() - 1).getIsTopLevelMenu());
            listMenu.setSubMenus(departmentSections.get(departmentSections.size() - 1).getSubMenu());
            listDataChild.put(groupName, listMenu);
        } else {
            // ensure we only add section 1 time
            while (iterator.hasNext()) {
                MenuSection section = iterator.next();
                // foundFeature lets only the first Department or Featured section be renamed and
                // keyed under groupName. Later ones still add their sub-menus to groupedSub.
                if (section.getName().equalsIgnoreCase("Department")) {
                    if (departmentSections.size() > 0) {
                        if (!foundFeature) {
                            section.setName(groupName);
                            section.setLink(departmentSections.get(departmentSections.size() - 1).getLink());
                            section.setType("DrillDown");
                            section.setIsTopLevelMenu(departmentSections.get(departmentSections.size() - 1).getIsTopLevelMenu());
                            section.setCmTag(departmentSections.get(departmentSections.size() - 1).getCmTag());
                            listDataChild.put(groupName, section);
                            foundFeature = true;

                        }
                        // Top-level sections take the last department's list directly. Others are
                        // filtered: "see all shoes" is dropped only when the path has more than
                        // one level. For example, a two-level path drops it, while a one-level
                        // path keeps it.
                        if (section.getIsTopLevelMenu()) {
                            section.setSubMenus(departmentSections.get(departmentSections.size() - 1).getSubMenu());
                        } else {
                            // check to remove see all Shoes
                            for (SubMenu groupedMenu : section.getSubMenu()) {
                                if (groupedMenu.getName().equalsIgnoreCase("see all shoes") && departmentSections.size() > 1)
                                    continue;
                                else
                                    groupedSub.add(groupedMenu);
                            }

                            // only overwrite if this is not a top menu
                            section.setSubMenus(groupedSub);

                            // also store them on the last department section
                            departmentSections.get(departmentSections.size() - 1).setSubMenus(groupedSub);
                        }
                    }
                } else if (section.getName().equalsIgnoreCase("Featured")) {
                    if (departmentSections.size() > 0) {
                        if (!foundFeature) {
                            section.setName(groupName);
                            section.setLink(departmentSections.get(departmentSections.size() - 1).getLink());
                            section.setType("DrillDown");
                            section.setCmTag(departmentSections.get(departmentSections.size() - 1).getCmTag());
                            section.setIsTopLevelMenu(departmentSections.get(departmentSections.size() - 1).getIsTopLevelMenu());
                            listDataChild.put(groupName, section);
                            foundFeature = true;
                        }

                        // add the subMenu
                        boolean addFeature = false;
                        // Each featured entry is flagged. The first entry of each Featured section
                        // is also marked for feature details and renamed; for example, "New
                        // Arrivals" becomes "New Arrivals:addfeature". addFeature resets for every
                        // Featured section.
                        for (SubMenu groupedMenu : section.getSubMenu()) {
                            groupedMenu.setIsFeatured(true);
                            groupedSub.add(groupedMenu);

                            if (!addFeature) {
                                groupedMenu.setAddFeatureDetails(true);
                                groupedMenu.setName(groupedMenu.getName() + ":addfeature");
                                addFeature = true;
                            }
                        }

                        section.setSubMenus(groupedSub);

                        // also store them on the last department section
                        departmentSections.get(departmentSections.size() - 1).setSubMenus(groupedSub);

                    }
                } else if (groupName.equalsIgnoreCase("vitamins & supplements") && section.getName().equalsIgnoreCase("category")
                        && !section.getName().equalsIgnoreCase(groupName)) {
                    for (MenuSection lessMenu : menuSections) {
                        listMenu = new MenuSection();
                        listMenu.setName(lessMenu.getName());
                        listMenu.setLink(lessMenu.getName());
                        listMenu.setType("Lessman");
                        listMenu.setIsTopLevelMenu(false);
                        listMenu.setSubMenus(lessMenu.getSubMenu());
                        listMenu.setCmTag(lessMenu.getCmTag());
                        departmentSections.add(lessMenu);
                        listDataChild.put(lessMenu.getName(), listMenu);

                        // These values match createReturnObject(name, 0, true, "", "", "", true,
                        // false, false, false, false, false): a lessman row with no drill-down or
                        // special flags.
                        obj = new ReturnObject();
                        obj.Value1 = lessMenu.getName();
                        obj.Value03 = 0;
                        obj.Value04 = true;
                        obj.Value05 = "";
                        obj.Value06 = "";
                        obj.Value07 = "";
                        obj.Value08 = true;//isLessman
                        obj.Value09 = false; //isDrillDown
                        obj.Value10 = false;//isDrillDownFirst
                        obj.Value11 = false;//isLast
                        obj.Value12 = false; //IsSpecial
                        obj.Value13 = false;
                        menuItems.add(obj);
                    }
                } else if (section.getIsLessman() && section.getName().equalsIgnoreCase(groupName) && !isLessmanSection(section.getName())) {
                    for (MenuSection lessMenu : menuSections) {
                        listMenu = new MenuSection();
                        listMenu.setName(lessMenu.getName());
                        listMenu.setLink(lessMenu.getName());
                        listMenu.setCmTag(lessMenu.getCmTag());
                        listMenu.setType("Lessman");
                        listMenu.setIsTopLevelMenu(false);
                        listMenu.setSubMenus(lessMenu.getSubMenu());
                        departmentSections.add(lessMenu);
                        listDataChild.put(lessMenu.getName(), listMenu);
                    }
                } else if (isLessmanSection(section.getName())) {
                    // The first range section becomes the group's DrillDown entry. Its sub-menu
                    // list is given to the last department, which is also flagged lessman, so a
                    // later drill-down treats it as lessman.
                    if (!foundFeature && departmentSections.size() > 0) {
                        section.setName(groupName);
                        section.setLink(departmentSections.get(departmentSections.size() - 1).getLink());
                        section.setCmTag(departmentSections.get(departmentSections.size() - 1).getCmTag());
                        section.setType("DrillDown");
                        section.setIsTopLevelMenu(departmentSections
                                .get(departmentSections.size() - 1)
                                .getIsTopLevelMenu());
                        section.setIsLessman(true);
                        listDataChild.put(section.getName(), section);
                        departmentSections.get(departmentSections.size() - 1).setSubMenus(section.getSubMenu());
                        departmentSections.get(departmentSections.size() - 1).setIsLessman(true);

                        foundFeature = true;
                    }
                }
            }
        }
    }

    /**
     * In drill-down mode, menuSectionsDrillDown is the breadcrumb path and
     * attachDepartmentSections fills the map. Otherwise rows are written for "Today's Special",
     * each section, an optional divider and About, and buildDrawerSections fills the map. Every
     * row uses group 0.
     */
    public static void buildMenuItems(List<ReturnObject> menuItems, HashMap listDataChild, Context context,
                                      List<MenuSection> menuSections, boolean isDrillDownMenu, List<MenuSection> menuSectionsDrillDown) {
        int lessmanCount = 0;
        Integer menuGroup = 0;

        // set the breadcrum items
        if (isDrillDownMenu) {
            boolean firstItem = true;
            Iterator iterator = menuSectionsDrillDown.iterator();
            while (iterator.hasNext()) {
                MenuSection drillSection = (MenuSection) iterator.next();
                // The last path entry is flagged isLast. For example, [Women, Shoes] gives Women
                // as first but not last, and Shoes as last but not first; a single entry is both.
                if (!iterator.hasNext()) {
                    menuItems.add(createReturnObject(drillSection.getName(), menuGroup, true, "", "", "", false, true, firstItem, true, false, drillSection.getType().equalsIgnoreCase("Lessman") || drillSection.getIsLessman()));
                } else {
                    menuItems.add(createReturnObject(drillSection.getName(), menuGroup, true, "", "", "", false, true, firstItem, false, false, drillSection.getType().equalsIgnoreCase("Lessman") || drillSection.getIsLessman()));
                }

                firstItem = false;
            }

            attachDepartmentSections(listDataChild, context, menuSections, menuSectionsDrillDown, menuItems);

        } else {
            // The only row created with the IsSpecial slot set.
            menuItems.add(createReturnObject("Today's Special", menuGroup, true, "", "", "", false, false, false, false, true, false));

            // fetch the categories - stores the index of the first section without an image
            // that follows a section with one - the divider is inserted there
            int dividerIndex = 0;
            boolean addedDivider = false;
            boolean specialFound = false;
            for (MenuSection menu : menuSections) {
                //track how many lessman sections exist
                if (menu.getIsLessman()) {
                    // Lessman sections skip the divider checks and pass their type into the
                    // Value07 slot.
                    menuItems.add(createReturnObject(menu.getName(), menuGroup, true, "", "", menu.getType(), true, false, false, false, false, false));
                    lessmanCount++;
                } else {
                    if (!specialFound && menu.getImageUrl() != null && !menu.getImageUrl().isEmpty()) {
                        specialFound = true;
                    }

                    // if divider hasn't been added and we got a url we need to
                    // add it before this one
                    if (specialFound && !addedDivider && menu.getImageUrl() == null) {
                        dividerIndex = menuSections.indexOf(menu);
                        menuItems.add(createReturnObject("Divider", menuGroup, true, "", "", "", false, false, false, false, false, false));
                        addedDivider = true;
                    }

                    // set the menu item
                    menuItems.add(createReturnObject(menu.getName(), menuGroup, true, "", "", "", false, false, false, false, false, false));

                }

            }

            //store the number of lessman sections
            BagCounter.setCount(lessmanCount);

            // set the about menu
            menuItems.add(createReturnObject("About", menuGroup, true, "", "", "", false, false, false, false, false, false));

            // The matching Divider section goes into menuSections at the same position as its row,
            // so buildDrawerSections sees it. It is inserted after the for-each loop because
            // changing the list during that loop would throw ConcurrentModificationException.
            MenuSection divider = new MenuSection();
            divider.setName("Divider");
            divider.setLink("");
            divider.setType("Divider");

            if (addedDivider)
                menuSections.add(dividerIndex, divider);

            buildDrawerSections(listDataChild, context, menuSections, lessmanCount);
        }

    }

    /**
     * Changes the caller's list in place. Header-link sections become SubMenu entries placed after
     * a "Today's Special" entry. Those sections are removed, along with any other section that has
     * a display type and the bag and account sections. The special group is then put at the front
     * of the first remaining section's sub-menus. About is appended when no section of that name
     * remains. Any exception is logged and swallowed, so the list may be left partly changed.
     */
    public static void prepareLeftColumn(List<MenuSection> drawerMenu, Context context) {

        try {
            List<MenuSection> menuSections = drawerMenu;

            ArrayList<SubMenu> special = new ArrayList<>();
            SubMenu todaySpecial = new SubMenu();
            todaySpecial.setName("Today's Special");
            todaySpecial.setLink("");
            todaySpecial.setType("SpecialProduct");
            special.add(todaySpecial);

            boolean isAboutMenuPresent = true;
            Iterator<MenuSection> iterator = menuSections.iterator();
            while (iterator.hasNext()) {
                MenuSection menuSection = iterator.next();
                // Header links are checked first because the next branch removes every section
                // with a non-null display type.
                if (menuSection.getDisplayType() != null && menuSection.getDisplayType().equalsIgnoreCase("headerlink")) {
                    SubMenu headerLink = new SubMenu();
                    headerLink.setName(menuSection.getName());
                    headerLink.setLink(menuSection.getLink());
                    headerLink.setType("HeaderLink");
                    special.add(headerLink);

                    // Removing through the iterator keeps the loop valid.
                    iterator.remove();

                } else if (menuSection.getDisplayType() != null || menuSection.getName().equalsIgnoreCase("bag") || menuSection.getName().equalsIgnoreCase("account")) {

                    iterator.remove();


                } else if (menuSection.getName().equalsIgnoreCase("about")) {
                    isAboutMenuPresent = false;
                }
            }

            if (!menuSections.isEmpty()) {
                MenuSection firstMenuSection = menuSections.get(0);

                if (firstMenuSection != null && firstMenuSection.getSubMenu() != null && !firstMenuSection.getSubMenu().isEmpty()) {
                    SubMenu firstSubMenu = firstMenuSection.getSubMenu().get(0);
                    // The special group is not prepended when the first sub-menu already has the
                    // specialproduct type, so a second call does not add it twice. It is also
                    // skipped when that sub-menu is null or has no type.
                    if (firstSubMenu == null || firstSubMenu.getType() == null || firstSubMenu.getType().equalsIgnoreCase("specialproduct")) {
                        Logger.log("drawerBuildDataLeftColumn", "firstSubMenu is null");
                    } else {
                        menuSections.get(0).getSubMenu().addAll(0, special);
                    }
                } else {
                    Logger.log("drawerBuildDataLeftColumn", "firstMenuSection is nulL or its subMenu is null or empty");
                }
            } else {
                Logger.log("drawerBuildDataLeftColumn", "menuSections is null or empty");
            }

            if (isAboutMenuPresent) {
                MenuSection aboutMenuSection = buildAboutSection(context);
                aboutMenuSection.setName("About");
                menuSections.add(aboutMenuSection);
            }
        } catch (Exception e) {
            Logger.logException("Menu Crash - drawerBuildDataLeftColumn", e);
        }
    }

    /**
     * Rebuilds the section's sub-menu list with one row per entry. A single "headerdivider" row
     * and matching SubMenu go before the first typed, non-headerlink entry after a header link.
     * For example, [H1, H2 (headerlinks), X] gives H1, H2, headerdivider, X. Entries with a null
     * type never trigger the divider.
     */
    public static void addSubMenuItems(List<ReturnObject> menuItems, HashMap listDataChild, Context context, MenuSection menuSection,
                                       boolean isFeature, List<MenuSection> departmentSections) {

        ArrayList<SubMenu> sectionMenu = new ArrayList<SubMenu>();

        // get the sub menus
        boolean startHeaderLink = false;
        Integer menuGroup = 0;
        boolean firstHeader = false;

        for (SubMenu subMenu : menuSection.getSubMenu()) {
            // special case to add divider above header links
            if (subMenu.getType() != null && subMenu.getType().equalsIgnoreCase("headerlink")) {
                startHeaderLink = true;
            }

            // An existing "headerdivider" entry suppresses the added one.
            if (subMenu.getName() != null && subMenu.getName().equalsIgnoreCase("headerdivider")) {
                firstHeader = true;
            }

            if (startHeaderLink && !firstHeader && subMenu.getType() != null && !subMenu.getType().equalsIgnoreCase("headerlink")) {
                // add divider to the submenu first before this one
                menuItems.add(createReturnObject("headerdivider", menuGroup, true, "", "", "", false, false, false, false, false, false));

                SubMenu divider = new SubMenu();
                divider.setName("headerdivider");
                sectionMenu.add(divider);

                // header has been created
                firstHeader = true;
            }

            // set the menu item
            menuItems.add(createReturnObject(subMenu.getName(), menuGroup, true, "", "", "", false, false, false, false, false, false));
            // The new list replaces the section's list after the loop, so the old list object is
            // not changed.
            sectionMenu.add(subMenu);
        }

        // set the selected item
        menuSection.setSubMenus(sectionMenu);
    }

    /**
     * Builds a fresh section with a version entry, the localized about entry and, when the debug
     * flag is on, a Debug entry. The name is left unset; callers either set it or use "About" as
     * the map key.
     */
    public static MenuSection buildAboutSection(Context context) {
        MenuSection msAbout = new MenuSection();
        ArrayList<SubMenu> msAboutMenu = new ArrayList<SubMenu>();

        // set version number
        SubMenu submenuVersion = new SubMenu();
        StringBuilder builder = new StringBuilder();
        builder.append("Version: ");
        // The version text is a fixed literal.
        builder.append("8.348.9.177");
        String version = builder.toString();
        submenuVersion.setName(version);
        msAboutMenu.add(submenuVersion);

        SubMenu submenuAbout = new SubMenu();
        submenuAbout.setName(context.getString(StringIds.aboutEntry));
        msAboutMenu.add(submenuAbout);

        if (DebugFlags.isDebugEnabled()) {
            // set debug
            SubMenu submenuDebug = new SubMenu();
            submenuDebug.setName("Debug");
            msAboutMenu.add(submenuDebug);
        }
        msAbout.setSubMenus(msAboutMenu);
        return msAbout;
    }

    private static boolean isLessmanSection(String name) {
        // Case-insensitive match against the three letter-range section names. The name must not
        // be null.
        if (name.equalsIgnoreCase("A-C") || name.equalsIgnoreCase("D-L") || name.equalsIgnoreCase("M-Z"))
            return true;

        return false;
    }


    /**
     * Parameters map one to one, in order, onto the matching ValueNN fields, so callers must pass
     * all twelve positionally. Every call in this class passes 0 as the group.
     */
    private static ReturnObject createReturnObject(String value1, Integer value03, boolean value04, String value05, String value06, String value07, boolean value08
            , boolean value09, boolean value10, boolean value11, boolean value12, boolean value13) {
        ReturnObject obj = new ReturnObject();
        obj.Value1 = value1;
        obj.Value03 = value03;
        obj.Value04 = value04;
        obj.Value05 = value05;
        obj.Value06 = value06;
        obj.Value07 = value07;
        obj.Value08 = value08;//isLessman
        obj.Value09 = value09; //isDrillDown
        obj.Value10 = value10;//isDrillDownFirst
        obj.Value11 = value11;//isLast
        obj.Value12 = value12; //IsSpecial
        obj.Value13 = value13;

        return obj;
    }
}
