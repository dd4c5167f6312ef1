/*
 * Holds a nullable posts pager in a ViewModel, so it survives configuration changes.
 */
package gh.cloneconf.nedium.ui.screens.posts

import androidx.lifecycle.ViewModel
import androidx.paging.Pager

import gh.cloneconf.nedium.api.dao.SearchPostDto.PayloadDto.PagingDto.NextDto
import gh.cloneconf.nedium.model.PostInfo

class PostsViewModel : ViewModel() {
    /**
     * Starts null, so readers must handle its absence.
     */
    var pager: Pager<NextDto, PostInfo>? = null
}
