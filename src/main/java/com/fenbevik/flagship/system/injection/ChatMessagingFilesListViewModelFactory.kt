/*
 * Supplies a ChatMessagingFilesListViewModel with the authentication, app state and chat message
 * repositories resolved from the given Koin scope.
 */
package com.fenbevik.flagship.system.injection

import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.io.AuthRepository
import com.fenbevik.flagship.model.caremessage.ChatMessageRepository
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChatMessagingFilesListViewModelFactory : Function2<Scope, DefinitionParameters, ChatMessagingFilesListViewModel> {
    /**
     * Each lookup passes the class with a null qualifier and null parameters, so only the
     * unqualified definition of each type is picked, and a missing one makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChatMessagingFilesListViewModel = ChatMessagingFilesListViewModel(
        scope.get<AuthRepository>(AuthRepository::class, null, null),
        scope.get<AppStateRepository>(AppStateRepository::class, null, null),
        scope.get<ChatMessageRepository>(ChatMessageRepository::class, null, null),
    )
}
