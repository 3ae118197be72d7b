/*
 * Carries one level-screen result: the collab-dialog flag, the category id and its levels.
 */
package id.lanlevo.tts.content.fragment

import id.lanlevo.tts.global.contentmanager.model.LevelMaster

data class LevelControllerModel(
        val shouldShowCollabDialog: Boolean,
        val categoryId: String,
        val levels: List<LevelMaster>)
