/*
 * Lets a member pick a country from a loaded list, narrow it with a search box and save the
 * choice. ChangeCountryRoute collects UI state and the member from the view model and passes them
 * to the stateless screen. It also listens for one-shot events: a failure shows a toast and a
 * success calls onCancel to leave. The screen keeps the pending choice locally, seeded from the
 * member, and only enables saving once a code is chosen and no commit is running. DataPage filters
 * the list by the search text and, on entering composition, scrolls once to the chosen entry.
 */
package com.ellerix.mine.memberchange

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ellerix.membership.api.bean.CountryBean
import com.ellerix.membership.api.bean.MemberBean
import com.ellerix.mine.R
import com.ellerix.ui.clickOutsideLoseFocus
import com.ellerix.ui.component.AssistantDivider
import com.ellerix.ui.component.ChangeTitleToolBar
import com.ellerix.ui.component.CustomTextField
import com.ellerix.ui.component.ErrorPage
import com.ellerix.ui.component.WholeLoadingDialog
import com.ellerix.ui.showToast
import com.ellerix.ui.theme.font14Weight400
import com.ellerix.ui.theme.LocalAssistantColors

@Composable
fun ChangeCountryRoute(
    modifier: Modifier = Modifier,
    viewModel: ChangeCountryViewModel = hiltViewModel(),
    onCancel: () -> Unit
) {
    // collectAsState turns the view model's flows into Compose state, so each new value recomposes
    // the screen.
    val uiState by viewModel.state.collectAsState()
    val member by viewModel.memberFlow.collectAsState()

    // Retry reloads the country list, and save hands the chosen title and code to the view model's
    // saveInformation.
    ChangeCountryScreen(
        member,
        uiState,
        modifier,
        onCancel = onCancel,
        onRetry = viewModel::loadCountryList,
        onSave = viewModel::saveInformation
    )


    // The effect is keyed on the event flow object, so collection restarts only if that instance
    // changes and ends when the route leaves composition.
    LaunchedEffect(viewModel.event) {
        viewModel.event.collect {
            when (it) {
                is ChangeCountryEvent.ChangeFail -> {
                    showToast(R.string.network_error)
                }

                is ChangeCountryEvent.ChangeSuccess -> {
                    // Success closes the screen through the same onCancel callback that the
                    // toolbar's cancel button uses.
                    onCancel()
                }
            }
        }
    }

}

@Composable
private fun ChangeCountryScreen(
    member: MemberBean?,
    state: ChangeCountryUIState,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
    onRetry: () -> Unit,
    onSave: (country: String, code: String) -> Unit,
) {

    // Keyed on member, so when a new member object arrives (for example null, then loaded), any
    // local pick is reset to that member's stored country. A null member gives empty strings.
    var selectCountry by remember(member) {
        mutableStateOf(member?.country ?: "")
    }
    var selectCountryCode by remember(member) {
        mutableStateOf(member?.countryCode ?: "")
    }


    Scaffold(
        modifier = modifier.clickOutsideLoseFocus(),
        topBar = {
            ChangeTitleToolBar(
                stringResource(id = R.string.country),
                modifier = Modifier.statusBarsPadding(),
                enabled = !state.commitLoading && selectCountryCode.isNotEmpty(),
                onCancel = onCancel,
                onSave = {
                    onSave(selectCountry, selectCountryCode)
                })
        },
        containerColor = LocalAssistantColors.current.white,
        content = { innerPadding ->

            Box(modifier = Modifier.padding(innerPadding)) {

                // Any state other than Error or Success is shown as a full loading dialog.
                when (val loadCountryUIState = state.loadCountryUIState) {
                    is LoadCountryUIState.Error -> {
                        ErrorPage(enabled = true, modifier = Modifier.fillMaxSize(), onRetry = onRetry)
                    }

                    is LoadCountryUIState.Success -> {
                        // Rows are disabled while a commit is running, so the choice cannot change
                        // mid-save.
                        DataPage(
                            selectCountryCode,
                            loadCountryUIState.countryList,
                            Modifier.fillMaxSize(),
                            !state.commitLoading
                        ) {
                            // Title and code are stored together so that saving sends the display
                            // name with its matching code.
                            selectCountry = it.title
                            selectCountryCode = it.code
                        }
                    }

                    else -> {
                        WholeLoadingDialog(true)
                    }
                }
            }

        })


}

@Composable
private fun DataPage(
    selectCode: String,
    countryList: List<CountryBean>,
    modifier: Modifier,
    enabled: Boolean = true,
    onSelected: (CountryBean) -> Unit
) {
    // rememberSaveable keeps the typed search text across configuration changes, unlike the plain
    // remember used for the selection.
    var searchContent by rememberSaveable {
        mutableStateOf("")
    }

    // The filter is a case-sensitive substring match on title. For example, "an" keeps "Japan" but
    // drops "Andorra", and an empty search returns the list unchanged.
    val list = remember(searchContent, countryList) {
        if (searchContent.isEmpty()) countryList else countryList.filter { it.title.contains(searchContent) }
    }

    val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()

    val focusManager = LocalFocusManager.current

    Column(modifier) {
        CountrySearch(searchContent, enabled, onSearch = {
            searchContent = it
        })
        // weight(1f) gives the list all the height left below the fixed 80dp search box.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth(), state = lazyListState) {
            // Selection is decided by comparing codes, not titles, so a row is marked when its
            // code equals selectCode.
            items(list) { item ->
                CountryItem(
                    selected = selectCode == item.code,
                    enabled = enabled,
                    country = item,
                    onSelected = {
                        focusManager.clearFocus()
                        onSelected(item)
                    }
                )
            }
        }
    }

    //自动定位到列表已选中项
    LaunchedEffect(key1 = Unit, block = {
        val index = list.indexOfFirst { selectCode == it.code }
        if (index != -1)
            lazyListState.scrollToItem(index)
    })

}

/**
 * Draws one 48dp country row with a one-line ellipsized title, a check image when selected, and a
 * divider along the bottom edge.
 */
@Composable
internal fun CountryItem(
    selected: Boolean,
    enabled: Boolean,
    country: CountryBean,
    modifier: Modifier = Modifier,
    onSelected: () -> Unit
) {
    // clickable comes before padding in the chain, so the whole row including its 22dp side
    // margins responds to taps; passing enabled false turns taps off.
    Box(
        modifier = modifier
            .clickable(enabled, onClick = onSelected)
            .padding(horizontal = 22.dp)
            .height(48.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the width left over, so a long name ellipsizes
            // instead of pushing the check image out.
            Box(modifier = Modifier
                .padding(end = 10.dp)
                .weight(1f)) {
                Text(
                    text = country.title,
                    color = LocalAssistantColors.current.primaryBlack,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = font14Weight400,
                )
            }

            // The check image is drawn only for the selected row, and unselected rows leave that
            // space empty.
            if (selected)
                Image(
                    painter = painterResource(id = R.drawable.ic_country_selected),
                    contentDescription = null, modifier = Modifier.size(20.dp)
                )

        }

        // The divider sits at the bottom-left of the padded box, so it is inset by the same 22dp
        // as the text.
        AssistantDivider(modifier = Modifier.align(Alignment.BottomStart))

    }
}

/**
 * Renders the search field inside an 80dp white band and reports each edit through onSearch.
 * Disabling it stops input while a save is in progress.
 */
@Composable
private fun CountrySearch(
    search: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onSearch: (String) -> Unit
) {
    Box(
        modifier = modifier
            .padding(horizontal = 22.dp)
            .fillMaxWidth()
            .height(80.dp)
            .background(LocalAssistantColors.current.white),
        contentAlignment = Alignment.Center
    ) {
        CustomTextField(
            search,
            hint = stringResource(id = R.string.search),
            Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled,
            leadingIcon = {
                Icon(
                    painter = painterResource(id = R.drawable.ic_country_search),
                    contentDescription = null,
                    tint = Color(0xFFACACAC),
                    modifier = Modifier
                        .padding(end = 8.dp, start = 16.dp)
                        .size(16.dp)
                )
            },
            // search input is cut to at most 50 characters
            onValueChange = { onSearch(if (it.length > 50) it.substring(0, 50) else it) })
    }
}
