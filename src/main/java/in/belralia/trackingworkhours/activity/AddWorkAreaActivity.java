/*
 * Lets a signed-in user build a list of named work areas and save it. The list starts from a JSON
 * copy cached in AppPreferences under KEY_WORK_AREA_LIST. While the screen is open it lives in the
 * WorkAreaAdapter, which both the add button and the submit menu item read. The add button rejects
 * blank names and case-insensitive duplicates. Submit writes the whole list as one JSON string to
 * the user's workArea node in Firebase Realtime Database, and only after that write succeeds is
 * the same JSON cached locally and the screen closed.
 */
package in.belralia.trackingworkhours.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.WorkAreaAdapter;

import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.WorkAreaModel;
import in.belralia.trackingworkhours.utils.AppPreferences;
import in.belralia.trackingworkhours.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AddWorkAreaActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * Points at the current user's uid followed by workArea; it is set once in onCreate and reused
   * by every submit.
   */
  com.google.firebase.database.DatabaseReference databaseReference;
  private WorkAreaAdapter workAreaAdapter;
  private EditText workAreaNameInput;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_work_area);
    setupDatabase();
    setupToolbar();
    setupRecyclerView();
  }

  private void setupRecyclerView() {

    // Restore the cached work areas stored as JSON
    ArrayList<WorkAreaModel> workAreaArrayList = new ArrayList<>();
    // The empty default means nothing has been cached yet; a blank or whitespace-only string skips
    // parsing and leaves the list empty.
    String work_area_list = AppPreferences.getString("KEY_WORK_AREA_LIST", "");
    if (work_area_list.trim().length() > 0) {

      try {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WorkAreaModel items rather than untyped maps.
        Type type = new com.google.gson.reflect.TypeToken<List<WorkAreaModel>>() {
        }.getType();
        workAreaArrayList = (ArrayList<WorkAreaModel>) new com.google.gson.Gson().fromJson(work_area_list, type);
      } catch (Exception e) {
        // If the cached JSON cannot be parsed, the empty list created above stays in place and the
        // screen opens with no entries.
        e.printStackTrace();
      }

    }

    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.addItemDecoration(
        new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), RecyclerView.VERTICAL));
    // From here on the adapter holds the list, and both adding and submitting go through
    // getWorkAreas.
    workAreaAdapter = new WorkAreaAdapter(this, workAreaArrayList);
    recyclerView.setAdapter(workAreaAdapter);

    workAreaNameInput = findViewById(R.id.et_bank_name);
    ImageView iv_add_bank = findViewById(R.id.iv_add_bank);
    iv_add_bank.setOnClickListener(this);
  }

  private void setupDatabase() {

    // Expects a signed-in user, since the path is built from the current user's uid, so each
    // account writes under its own node.
    databaseReference = FirebaseDatabase.getInstance()
        .getReference()
        .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
        .child("workArea");
  }

  private void setupToolbar() {

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle("Add Work Area");
    toolbar.setContentInsetStartWithNavigation(getResources().getInteger(R.integer.dimen_spacing_between_toolbar_icon_and_title));
    toolbar.setTitleTextColor(androidx.core.content.ContextCompat.getColor(this, android.R.color.white));
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.menu_work_area, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == R.id.item_submit) {

      // An empty list is refused with a toast, so this screen never sends an empty list to the
      // remote node.
      if (workAreaAdapter.getWorkAreas() != null && workAreaAdapter.getWorkAreas().size() > 0) {

        if (AppUtils.isNetworkAvailable((Context) this)) {

          AppUtils.showLoadingDialog(this);
          // The whole list goes up as a single JSON string rather than as child nodes, replacing
          // whatever the node held.
          Task<Void> voidTask =
              databaseReference.setValue(new com.google.gson.Gson().toJson(workAreaAdapter.getWorkAreas()));
          voidTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override public void onSuccess(Void aVoid) {

              // The local cache is written only after the remote write succeeds, so both copies
              // end up holding the same JSON.
              AppPreferences.putString("KEY_WORK_AREA_LIST", new com.google.gson.Gson().toJson(workAreaAdapter.getWorkAreas()));
              Toast.makeText(AddWorkAreaActivity.this, "Work area updated successfully.", Toast.LENGTH_SHORT)
                  .show();
              AppUtils.dismissLoadingDialog();
              onBackPressed();
            }
          });
          voidTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override public void onFailure(Exception e) {
              e.printStackTrace();
              Toast.makeText(AddWorkAreaActivity.this, "Failed to submit : " + e.getMessage(), Toast.LENGTH_SHORT).show();
              // On failure the dialog closes but the screen stays open with its unsaved list, so
              // the user can submit again.
              AppUtils.dismissLoadingDialog();
            }
          });

        } else {
          AppUtils.showConnectionErrorDialog((Context) this);
        }
      } else {
        Toast.makeText(this, "No any work area added yet.", Toast.LENGTH_SHORT)
            .show();
      }
    }
    return true;
  }

  @Override public void onClick(View view) {

    if (view.getId() == R.id.iv_add_bank) {

      // The name is trimmed first, so input made only of spaces counts as empty and gets the
      // "Enter work area." toast.
      String workAreaName = workAreaNameInput.getText().toString().trim();
      String message;
      if (!workAreaName.isEmpty()) {

        WorkAreaModel workAreaModel = new WorkAreaModel();
        workAreaModel.setName(workAreaName);

        if (workAreaAdapter.getWorkAreas() != null && workAreaAdapter.getWorkAreas().size() > 0) {

          boolean isDuplicate = false;
          // The scan ignores case, so with Office already in the list, typing office or OFFICE is
          // reported as a duplicate and not added.
          for (int i = 0, endIndex = workAreaAdapter.getWorkAreas()
              .size(); i < endIndex; i++) {

            if (workAreaAdapter.getWorkAreas()
                .get(i)
                .getName()
                .equalsIgnoreCase(workAreaName)) {
              isDuplicate = true;
              break;
            }
          }

          if (!isDuplicate) {

            workAreaAdapter.addWorkArea(workAreaModel);
            workAreaNameInput.getText().clear();
            // Returning after a successful add means the toast below only ever shows an error
            // message.
            return;
          } else message = "Work area is already exist.";
        } else {
          // When the list is empty there is nothing to compare against, so the name is added
          // without a duplicate check.
          workAreaAdapter.addWorkArea(workAreaModel);
          workAreaNameInput.getText().clear();
          return;
        }
      } else message = "Enter work area.";
      Toast.makeText(this, message, Toast.LENGTH_SHORT)
          .show();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    System.gc();
  }
}
