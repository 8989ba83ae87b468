/*
 * Entry point that lets EntryIntentHelper handle the incoming extras and caller, then forwards
 * them to MainActivity and closes itself.
 */
package mobi.ixrito.mobile.lappli.gui.activities.hceInapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import mobi.ixrito.mobile.lappli.helpers.EntryIntentHelper;

import java.util.Objects;

import mobi.ixrito.mobile.lappli.MainActivity;

public class HceInappEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCallingPackage() is null unless the caller used startActivityForResult, so the
        // package name passed on can be null.
        EntryIntentHelper.process(getIntent().getExtras(),getCallingPackage());
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(
                intent.putExtras(Objects.requireNonNull(getIntent().getExtras()))
                        .putExtra("mobi.ixrito.mobile.lappli.gui.activities.hceInapp.HceInappActivity.package_name", getCallingPackage())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        );
        finish();
    }

}
