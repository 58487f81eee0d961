/*
 * Replaces the default chat extension plugins for a conversation with the app's own fixed set. The
 * set has image, red packet, group AA, redirect red packet, business card and voice plugins, in
 * that order, and the conversation type is ignored.
 */
package com.ixvirel.meyoo.kit;

import com.ixvirel.meyoo.kit.Plugin.BusinessCardPlugin;
import com.ixvirel.meyoo.kit.Plugin.GroupAlgebraicAveragePlugin;
import com.ixvirel.meyoo.kit.Plugin.NewVoiceMessagePlugin;
import com.ixvirel.meyoo.kit.Plugin.RedPacketPlugin;
import com.ixvirel.meyoo.kit.Plugin.RedPacketRedirectPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class GroupExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        RedPacketPlugin redPacketPlugin = new RedPacketPlugin();
        // The list from the base class is only reused as a container. Clearing it removes every
        // default plugin before the app's plugins are added.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        pluginModules.clear();
        // The order of these adds is the order the plugins appear in the panel.
        pluginModules.add(new ImagePlugin());
        pluginModules.add(redPacketPlugin);
        pluginModules.add(new GroupAlgebraicAveragePlugin());
        pluginModules.add(new RedPacketRedirectPlugin());
        pluginModules.add(new BusinessCardPlugin());
        pluginModules.add(new NewVoiceMessagePlugin());
        return pluginModules;
    }
}
