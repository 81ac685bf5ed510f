/*
 * Builds the office finder over TalroNiaMapViewModel: a search field whose picked suggestion
 * drives placeLiveData and the camera, either a clustered map or a list of offices, and a bottom
 * sheet for the selected office. A marker or a list row sets model.selectedOffice, which
 * showOfficeSheet reads; in list mode an effect also opens the sheet. Remembered local state holds
 * the query text, a skip flag, a copy of the location permission and the selected title. These are
 * handed to small handler objects that are built anew where they are used.
 */
package app.office.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Observer
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.places.PlaceAddressVO
import app.talronia.showOfficeSheet
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.bodyStyle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.rememberCameraPositionState
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import kotlinx.coroutines.launch

/**
 * The issuing offices on a map, grouped into clusters, with a place search above it. Picking a
 * suggestion moves the camera there; tapping an office opens its sheet with directions and its web
 * page. With showList the offices are listed instead of drawn on the map (the request detail's
 * office list).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TalroNiaMapView(
    viewModel: TalroNiaMapViewModel? = null,
    navigateBack: () -> Unit,
    navigatorManager: NavigationRouter,
    showList: Boolean = false,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "TalroNiaMapView")
    // A view model passed in is used as given; otherwise one is taken from Hilt for this
    // destination.
    val model = viewModel ?: hiltViewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Text of the search field, kept here rather than in the view model; both typing and a picked
    // suggestion write it.
    val query = remember { mutableStateOf("") }
    // Passed together with query to SearchQueryChangeHandler.
    val skipNextQuery = remember { mutableStateOf(false) }
    // Read from the router's params only on first composition; remember keeps that value, so later
    // changes in the params are not picked up.
    val permissionsGranted = remember { mutableStateOf(navigatorManager.defaultParams.locationPermissionsAllowed) }
    // List rows write the tapped office's title here through their errorMessage parameter.
    val selectedTitle = remember { mutableStateOf("") }
    // Spain as a whole until a place is picked.
    val cameraPositionState = rememberCameraPositionState {
        // Zoom 5 at that centre; a picked place later zooms to 15, and a cluster tap adds 2 to the
        // current zoom.
        position = CameraPosition.fromLatLngZoom(LatLng(40.4168, -3.7038), 5f)
    }

    // A picked place moves the camera onto it.
    DisposableEffect(model) {
        // A null place, or one without coordinates, leaves the camera where it is; the animation
        // runs in the composition's scope and stops if the screen leaves.
        val observer = Observer<PlaceAddressVO?> { place ->
            place?.latlng?.let { scope.launch { cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(it, 15f)) } }
        }
        // observeForever has no lifecycle owner, so the observer is removed in onDispose; keying
        // on model registers it again if a different view model comes in.
        model.placeLiveData.observeForever(observer)
        onDispose { model.placeLiveData.removeObserver(observer) }
    }
    // A row picked in the list opens its sheet as a marker does on the map.
    LaunchedEffect(model.selectedOffice.value) {
        // Keyed on the selection, so tapping the row that is already selected does not run it
        // again, and a null selection does nothing.
        if (showList && model.selectedOffice.value != null) sheetState.show()
    }

    // The whole screen is the sheet's content, so the sheet slides over the search field and the
    // map.
    showOfficeSheet(
        selectedItem = model.selectedOffice.value,
        drawerState = sheetState,
        onDirectionsClick = OpenDirectionsIntentAction(context),
        onAppointmentClicked = OpenOfficeWebsiteAction(model, context),
    ) {
        showDialog(errorState = model.getError()) {
            Column(Modifier.fillMaxSize()) {
                Row(
                    Modifier.padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = dimensionResource(R.dimen.fnmt_margin_24),
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                    )
                ) {
                    // Back uses the caller's navigateBack, not navigatorManager.
                    ActionButton({ navigateBack() }, ButtonStyle2.SECONDARY, ButtonAction.BACK, ButtonSize2.SMALL)
                }
                // On the keyboard's search action the submit handler is built and run at once with
                // the keyboard, focus and current query; each focus change is passed to
                // LaunchOnBooleanChange with the sheet state.
                OutlinedTextField(
                    value = query.value,
                    onValueChange = SearchQueryChangeHandler(model, query, skipNextQuery),
                    placeholder = { Text(stringResource(R.string.cert_req_office_finder_map_search)) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { SearchSubmitHandler(model, keyboardController, focusManager, query)() }),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.fnmt_margin_16))
                        .onFocusChanged { LaunchOnBooleanChange(sheetState, scope)(it.isFocused) }
                )
                // One clickable line per suggestion sits between the field and the map, so more
                // suggestions leave the map less height.
                model.searchResults.value.forEach { suggestion ->
                    Text(
                        suggestion.suggestion,
                        style = bodyStyle(context),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The field shows the picked text before selectPlace runs; setting
                                // query directly does not call onValueChange.
                                query.value = suggestion.suggestion
                                // Hides the keyboard and clears focus; the trailing () runs the
                                // action at once.
                                DismissBottomSheetAction(keyboardController, focusManager)()
                                model.selectPlace(suggestion)
                            }
                            .padding(dimensionResource(R.dimen.fnmt_margin_16))
                    )
                }
                // With showList the list replaces the map, so the camera state and clustering are
                // not used in that mode.
                if (showList) {
                    LazyColumn(
                        Modifier.weight(1f),
                        content = TalroNiaMapListContent(model, context, keyboardController, focusManager, permissionsGranted, selectedTitle)
                    )
                } else {
                    // The my-location layer follows the permission copy taken on first
                    // composition; taps on the map go to MapTapHandler with the keyboard, focus,
                    // scope and sheet state.
                    GoogleMap(
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        cameraPositionState = cameraPositionState,
                        properties = MapProperties(isMyLocationEnabled = permissionsGranted.value),
                        onMapClick = MapTapHandler(keyboardController, focusManager, scope, sheetState),
                    ) {
                        // Nearby offices are grouped into clusters; a tapped single office goes to
                        // OfficeClusterClickHandler with the sheet state.
                        Clustering(
                            items = model.offices.value,
                            // A cluster zooms in on its offices.
                            onClusterClick = { cluster ->
                                scope.launch {
                                    // Zooms two levels in around the cluster, for example from 5
                                    // to 7; returning true marks the click as handled.
                                    cameraPositionState.animate(
                                        CameraUpdateFactory.newLatLngZoom(cluster.position, cameraPositionState.position.zoom + 2f)
                                    )
                                }
                                true
                            },
                            onClusterItemClick = OfficeClusterClickHandler(model, scope, sheetState),
                        )
                    }
                }
            }
        }
    }
}
