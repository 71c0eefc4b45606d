/*
 * Hosts the bottom-navigation screen by binding the nav view to the navigation controller found in
 * the layout. On every destination change, it refreshes the balance text from shared preferences
 * and sets the title for the three top-level destinations. setContentView must run first, because
 * the views and the nav controller are looked up in that layout.
 */
package `in`.landeria.android.sdk.raybus.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import `in`.landeria.android.sdk.raybus.R
import `in`.landeria.android.sdk.raybus.utils.SharedPref

class HomeActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                        R.id.homeFragment,
                        R.id.listPackagesFragment,
                        R.id.myBookingFragment
                )
        ).setOpenableLayout(null)
                .setFallbackOnNavigateUpListener(){
                    false
                }.build()
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
                // The balance is read again on each navigation rather than observed, so a changed
                // USER_BAL shows only after the next destination change.
                findViewById<TextView>(R.id.tvBalance).text = "₹"+SharedPref.getInstance().getString(SharedPref.Key.USER_BAL)
                // Destinations other than these three keep whatever title was last set, since
                // there is no else branch.
                if(destination.id == R.id.homeFragment) {
                    findViewById<TextView>(R.id.tvTitle).text = "HOME"
                }
                if(destination.id == R.id.listPackagesFragment) {
                    findViewById<TextView>(R.id.tvTitle).text = "Packages"
                    // The toast appears each time Packages is reached, not just the first time.
                    Toast.makeText(applicationContext,"Coming Soon!", Toast.LENGTH_SHORT).show();
                }
                if(destination.id == R.id.myBookingFragment) {
                    findViewById<TextView>(R.id.tvTitle).text = "My Booking"
                }
            }
        })
        // Binding the bottom bar makes menu taps navigate, which in turn fires the listener
        // registered above.
        navView.setupWithNavController(navController)
    }
}
