/*
 * Gives every conversation type the same input plugins: image, business card, red packet and new
 * voice message, in that order. The list returned by DefaultExtensionModule is cleared and reused,
 * so none of its default plugins remain.
 */
package com.ixvirel.meyoo.kit;

import com.ixvirel.meyoo.kit.Plugin.BusinessCardPlugin;
import com.ixvirel.meyoo.kit.Plugin.NewVoiceMessagePlugin;
import com.ixvirel.meyoo.kit.Plugin.RedPacketPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class PrivateChatExtensionModule extends DefaultExtensionModule {


    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
       RedPacketPlugin redPacketPlugin=new RedPacketPlugin();
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        pluginModules.clear();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new BusinessCardPlugin());
        pluginModules.add(redPacketPlugin);
        pluginModules.add(new NewVoiceMessagePlugin());
        return pluginModules;
    }


}
