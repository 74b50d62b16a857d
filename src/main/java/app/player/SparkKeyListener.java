/*
 * Serves several views with one key listener, choosing its behaviour from the mode fixed at
 * construction. Modes 0 to 2 turn D-pad presses into focus moves between the host's option, menu
 * and season lists, using positions kept in the view model and menu adapter. These modes pass
 * other keys on to spark.handleKey, while modes 3, 4 and any other value simply return its result.
 * Focus moves happen only on ACTION_DOWN, but the matching key-up is still reported as consumed.
 */
package app.player;

import android.view.KeyEvent;
import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.VodMenu;

import app.ui.FocusHelper;
import app.viewmodel.ChannelViewModel;

    public final class SparkKeyListener implements View.OnKeyListener {
        public final int mode;
        public final Spark spark;

        // -------------------------------------------------------------
        // Public constructor
        // -------------------------------------------------------------
        public SparkKeyListener(Spark spark, int mode) {
            this.mode = mode;
            this.spark = spark;
        }

        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            switch (mode) {

                // -------------------------------------------------------------
                // Mode 0: DPAD up focuses the content list for the selected menu
                // -------------------------------------------------------------
                case 0: {
                    boolean consumed = false;
                    Spark host = spark;
                    // DPAD_UP is consumed for both its down and up actions, so it never falls
                    // through to the default focus search from this view.
                    if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            ChannelViewModel viewModel = host.viewModel;
                            // Position 0 is used when the menu index is out of range, the name is
                            // null, or the name matches none of the three MenuType names checked
                            // below.
                            int target = 0;

                            // The bounds check keeps get from throwing when menuIndex is past the
                            // end of vodMenus.
                            if (viewModel.menuIndex < viewModel.vodMenus.size()) {
                                VodMenu item = (VodMenu) viewModel.vodMenus.get(viewModel.menuIndex);
                                String name = item.getName();
                                if (name != null) {
                                    if (name.equals(MenuType.c.name())) {
                                        target = viewModel.subtitleIndex;
                                    } else if (name.equals(MenuType.b.name())) {
                                        target = viewModel.episodePosition(0);
                                    } else if (name.equals(MenuType.e.name())) {
                                        target = viewModel.speedIndex;
                                    }
                                }
                            }
                            FocusHelper.focusPosition(host.optionList, target);
                        }
                    } else if (!host.handleKey(keyCode, event) && (KeyEvent.KEYCODE_DPAD_DOWN != keyCode || !view.isShown())) {
                        consumed = false;
                        return consumed;
                    }
                    consumed = true;
                    return consumed;
                }

                case 1: {
                    boolean consumed = true;
                    Spark host = spark;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Focus goes to the entry the menu adapter marks as selected.
                            FocusHelper.focusPosition(host.menuList, host.menuAdapter.selectedPosition);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // When the season list is hidden, DPAD_UP does nothing but is still
                        // consumed.
                        if (host.seasonList.isShown() && event.getAction() == KeyEvent.ACTION_DOWN) {
                            FocusHelper.focusPosition(host.seasonList, host.viewModel.seasonIndex);
                        }
                    } else if (!host.handleKey(keyCode, event)) {
                        consumed = false;
                    }
                    return consumed;
                }

                case 2: {
                    boolean consumed = true;
                    Spark host = spark;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Uses the same episodePosition(0) that mode 0 picks for one of its
                            // menu names, so moving down lands on the current episode entry.
                            FocusHelper.focusPosition(host.optionList, host.viewModel.episodePosition(0));
                        }
                    } else if (!host.handleKey(keyCode, event)) {
                        consumed = false;
                    }
                    return consumed;
                }

                // Modes 3, 4 and default behave identically, returning whatever handleKey decides.
                case 3: {
                    return spark.handleKey(keyCode, event);
                }

                case 4: {
                    return spark.handleKey(keyCode, event);
                }

                default: {
                    return spark.handleKey(keyCode, event);
                }
            }
        }
    }
