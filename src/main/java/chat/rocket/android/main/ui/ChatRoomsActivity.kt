/*
 * Hosts the chat screen and its navigation drawer, passing navigation and connection work to an
 * injected MainPresenter. onCreate injects dependencies, copies the intent's parameters, asks the
 * presenter to connect, and wires up the drawer and toolbar. Each resume re-checks connectivity.
 * hasInternet then shows the first screen, while popNoInternetDialog offers a retry that runs the
 * same check. Drawer choices and back presses go to the presenter, which is disconnected only when
 * the activity is really finishing.
 */
package chat.rocket.android.main.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import chat.rocket.android.R
import chat.rocket.android.authentication.ui.AuthenticationActivity
import chat.rocket.android.crashreporter.CrashReporterActivity
import chat.rocket.android.crashreporter.CrashReporterImpl
import chat.rocket.android.main.presentation.MainPresenter
import chat.rocket.android.main.presentation.MainView
import chat.rocket.android.util.NetworkDialog
import chat.rocket.android.util.NetworkDialogCallback
import chat.rocket.android.util.extensions.clearAll

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

import ozvi.FbEventController

class ChatRoomsActivity : CrashReporterActivity(),
        MainView,
        HasActivityInjector,
        HasSupportFragmentInjector,
        NetworkDialogCallback,
        NavigationDrawerWrapper {

    /**
     * Both injectors are handed out through activityInjector and supportFragmentInjector below, so
     * child activities and fragments can be injected.
     */
    @Inject
    lateinit var activityDispatchingAndroidInjector: DispatchingAndroidInjector<Activity>
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    private var isFragmentAdded: Boolean = false
    @Inject
    lateinit var presenter: MainPresenter
    /**
     * Created on the first popNoInternetDialog call and reused after that.
     */
    var networkDialog: NetworkDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.chat_activity_main)
        // Fills the lateinit @Inject fields, so it must run before presenter.connect(); touching
        // presenter earlier would throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        unpackParams(intent)
        presenter.connect()
        setupNavigationView()
        setupToolbar()
    }

    override fun onStart() {
        super.onStart()
        // Pans the window so the focused field stays visible when the keyboard opens, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so connectivity is checked again after each
        // pause.
        presenter.checkInternetConnection()
        FbEventController.logEvent(this, "open_chat_activity", FbEventController.defaultBundle())
    }

    // Tracks whether a ChatRoomsActivity is currently alive
    object statItems {
        /**
         * Set true in hasInternet rather than in onCreate, so it stays false until a connectivity
         * check succeeds; onDestroy sets it back to false.
         */
        var activityAlive = false
    }

    override fun hasInternet() {
        hideMenuItemsForAnonUser()
        statItems.activityAlive = true
        presenter.removeLastSavedRoom()
        // Adds the first screen only when no fragment is attached, so repeated checks on each
        // resume, or a restored fragment stack, don't add another copy. The toPopular extra
        // defaults to false, so a missing extra opens the chat list.
        if (supportFragmentManager.fragments.size == 0) {
            if (getIntent().getBooleanExtra("toPopular", false)) {
                presenter.toPopular()
            } else {
                presenter.toChatList()
            }
        }
        isFragmentAdded = true
    }

    private fun goToChatRoom() {
        presenter.toChatRoom(
                getIntent().getStringExtra("chat.rocket.android.EXTRA_ROOM_ID"),
                getIntent().getStringExtra("chat.rocket.android.EXTRA_ROOM_NAME"))
    }

    private fun navigateToChatRoom(): Boolean = getIntent().getStringExtra("chat.rocket.android.EXTRA_ROOM_NAME") != null

    /**
     * Keeps one dialog for the activity's life and shows it again on later calls.
     */
    override fun popNoInternetDialog() {
        if (networkDialog == null) {
            networkDialog = NetworkDialog(this, this)
        }
        networkDialog!!.show()
    }

    override fun getActivity(): AppCompatActivity = this

    /**
     * A retry from the dialog runs the same check as onResume.
     */
    override fun tryConnectAgain() {
        presenter.checkInternetConnection()
    }

    fun noInternet() {
        presenter.checkInternetConnection()
    }

    /**
     * The presenter is disconnected only when the activity is finishing; a configuration change
     * destroys and recreates the activity without finishing, so the connection is kept.
     */
    override fun onDestroy() {
        statItems.activityAlive = false
        super.onDestroy()
        if(isFinishing) {
            presenter.disconnect()
        }
    }

    /**
     * Finishing here keeps back from returning to this screen, and makes onDestroy see isFinishing
     * and disconnect.
     */
    override fun onLogout() {
        startActivity(Intent(this, AuthenticationActivity::class.java))
        finish()
    }

    override fun activityInjector(): AndroidInjector<Activity> = activityDispatchingAndroidInjector

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.chat_rooms_title))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_menu_white_24dp)
        // The navigation icon opens the drawer from the start edge.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.START)
            }
        })
    }

    private fun setupNavigationView() {
        findViewById<NavigationView>(R.id.view_navigation).setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener{
            // Checks the item and closes the drawer before dispatching; returning true shows the
            // item as selected.
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                menuItem.setChecked(true)
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
                onNavDrawerItemSelected(menuItem)
                return true
            }
        })
    }

    /**
     * Shows logout only when local storage flags an oauth_user, and shows login otherwise; called
     * from hasInternet.
     */
    fun hideMenuItemsForAnonUser() {
        val navigationView = findViewById<NavigationView>(R.id.view_navigation)
        val menu = navigationView.getMenu()
        val localRepo = presenter.localRepo
        if (menu == null) {
            return
        }
        val isOAuth = localRepo.getBool("oauth_user")
        menu.findItem(R.id.action_logout).isVisible = isOAuth
        menu.findItem(R.id.action_login).isVisible = !isOAuth
    }

    private fun onNavDrawerItemSelected(menuItem: MenuItem) {
        // Ids without a branch are ignored. Logout is reported to crash reporting and analytics
        // before the presenter logs out.
        when(menuItem.itemId) {
            R.id.action_chat_rooms -> presenter.toChatList()
            R.id.action_popular -> presenter.toPopular()
            R.id.action_profile -> presenter.toUserProfile()
            R.id.action_login -> presenter.toLogin()
            R.id.action_settings -> presenter.toSettings()
            R.id.action_logout -> {
                CrashReporterImpl.reportFabric("clicked on logout")
                FbEventController.logEvent(this, "logged_out", FbEventController.defaultBundle())
                presenter.logout()
            }
            R.id.action_to_remote_control -> presenter.toRemoteControl()
        }
    }

    override fun onStop() {
        intent.clearAll()
        super.onStop()
    }

    override fun setItemChecked(id:Int) {
        val navigationView = findViewById<NavigationView>(R.id.view_navigation)
        // The id must be in the drawer menu; otherwise findItem returns null and this line throws.
        navigationView.getMenu().findItem(id).isChecked = true
    }

    override fun onBackPressed() {
        // Normal back handling, which closes the activity, runs only when the presenter passes
        // true; otherwise the press is consumed.
        presenter.handleBackPressed { shouldClose ->
            if (shouldClose) {
                super.onBackPressed()
            }
        }
    }
}
