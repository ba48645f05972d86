/*
 * Feeds the home screen a paged product list, a screen state and one-off events. The pager's
 * source calls getProductList for each page. For page 1, it loads banners and source info in
 * parallel, then loads products and sets the state and event from the results. Later pages pass
 * the source returned by TrackHelper.getSource().
 */
package com.ellerix.home

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ellerix.data.model.ProductBean
import com.ellerix.data.repository.ExtraICartRepository
import com.ellerix.data.utils.TrackHelper
import com.ellerix.membership.api.bean.Page
import com.ellerix.ui.component.BannerItem
import com.ellerix.ui.createIntSourceFactory
import com.meltevel.android.httpclient.adapter.API
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The same size goes to PagingConfig and to every product request.
 */
private const val PAGE_SIZE = 20

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val extraICartRepository: ExtraICartRepository,
    private val application: Application
) : ViewModel() {
    /**
     * The factory lambda runs on each refresh to build a new source around getProductList.
     */
    private val pager = Pager(
        config = PagingConfig(
            pageSize = PAGE_SIZE
        ),
        pagingSourceFactory = { createIntSourceFactory(::getProductList) }
    )
    /**
     * cachedIn keeps loaded pages in viewModelScope, so new collectors reuse them instead of
     * reloading.
     */
    val productFlow: Flow<PagingData<ProductBean>> =
        pager.flow.cachedIn(viewModelScope)
    /**
     * The state leaves Init only during a page-1 load. Error replaces Init only, so a failed
     * refresh after a success keeps the old banners.
     */
    private val _state = MutableStateFlow<HomeUIState>(HomeUIState.Init)
    internal val state = _state.asStateFlow()
    /**
     * There is no replay, so a RefreshInvalid emitted while nothing collects is lost.
     */
    private val _event = MutableSharedFlow<HomeEvent>()
    val event = _event.asSharedFlow()

    /**
     * Only curPage 1 takes the banner path, so paging must start at 1.
     */
    private suspend fun getProductList(
        curPage: Int
    ): API<Page<ProductBean>> {
        // The first page also loads the banners and the source id
        if(curPage == 1){
            // coroutineScope waits for both async children and cancels the other if one throws.
            return coroutineScope {
                val bannerDeferred = async { extraICartRepository.loadBanner() }
                // Source info is built on Dispatchers.IO while the banner request runs.
                val sourceInfoDeferred = async(Dispatchers.IO) { TrackHelper.initSourceInfo() }
                val bannerResponse = bannerDeferred.await()
                val sourceInfo = sourceInfoDeferred.await()
                // The product list needs the source info, so it starts only after both awaits.
                val listResponse = async { extraICartRepository.loadProductList(curPage, PAGE_SIZE, sourceInfo) }.await()
                // If products fail and banners succeed, this emits RefreshInvalid and returns the
                // failed list response. If both fail, it returns the banner failure instead.
                when{
                    // A failed banner request only leaves the banner out.
                    listResponse.isSuccess -> {
                        // Null banner data becomes an empty list, so Success always holds a list.
                        _state.emit(HomeUIState.Success(bannerResponse.data?.map {
                            BannerItem(it.bannerImg, it)
                        }?: emptyList()))
                        return@coroutineScope listResponse
                    }
                    bannerResponse.isSuccess ->{
                        _event.emit(HomeEvent.RefreshInvalid)
                        _state.update {
                            if(it is HomeUIState.Init) HomeUIState.Error else it
                        }
                        return@coroutineScope listResponse
                    }
                    else ->{
                        _event.emit(HomeEvent.RefreshInvalid)
                        _state.update {
                            if(it is HomeUIState.Init) HomeUIState.Error else it
                        }
                        return@coroutineScope bannerResponse as API<Page<ProductBean>>
                    }
                }
            }
        }
        return extraICartRepository.loadProductList(curPage, PAGE_SIZE, TrackHelper.getSource())
    }
}
