/*
 * Wires up the mod's client side on the mod event bus, on the client only. It binds each menu type
 * to its screen and registers HUD overlays, spawn egg colors, entity and block entity renderers,
 * and model layers. Each handler runs when Forge fires its event, and the handlers share no state.
 * The one dependency between them is that a model layer registered in registerLayerDefinitions
 * must exist before a renderer such as ArmoredBoatRenderer bakes it in its constructor.
 */
package com.example.useful_enchant.client;

import com.example.useful_enchant.blocks.ModBlockEntities;
import com.example.useful_enchant.blocks.ModBlocks;
import com.example.useful_enchant.entities.ModEntities;
import com.example.useful_enchant.items.ModItems;
import com.example.useful_enchant.menus.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.DecoratedPotRenderer;
import net.minecraft.client.renderer.entity.FishingHookRenderer;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.SnowGolemRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TippableArrowRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "useful_enchant", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the lambda to the main thread. The setup event itself can run
        // alongside other mods' setup, and the screen and render layer tables written below are
        // not meant for concurrent writes.
        event.enqueueWork(() -> {
            // Each binding gives MenuScreens a factory that builds the matching screen from the
            // menu instance, the player inventory and a title when a menu of that type opens on
            // the client.
            MenuScreens.m_96206_(ModMenus.CAT_POUCH.get(), (menu, inv, title) -> new CatPouchScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenus.DOG_POUCH.get(), (menu, inv, title) -> new DogPouchScreen(menu, inv, title));
            MenuScreens.m_96206_(ModMenus.PIG_POUCH.get(), (menu, inv, title) -> new PigPouchScreen(menu, inv, title));
            // 注册特殊附魔台界面
            MenuScreens.m_96206_(ModMenus.SPECIAL_ENCHANTING_TABLE.get(), (menu, inv, title) -> new SpecialEnchantingTableScreen(menu, inv, title));
            // 注册诅咒中和台界面
            MenuScreens.m_96206_(ModMenus.CURSE_NEUTRALIZATION_TABLE.get(), (menu, inv, title) -> new CurseNeutralizationTableScreen(menu, inv, title));
            // 附加物品栏
            MenuScreens.m_96206_(ModMenus.EXTRA_INVENTORY.get(), (menu, inv, title) -> new ExtraInventoryScreen(menu, inv, title));
            // 装甲船物品栏
            MenuScreens.m_96206_(ModMenus.ARMORED_BOAT_INVENTORY.get(), (menu, inv, title) -> new ArmoredBoatInventoryScreen(menu, inv, title));
            com.example.useful_enchant.client.MagneticCurseClient.register();
            // Both blocks get the m_110463_ layer. A block not listed here keeps its default
            // layer.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.COLD_POPI_MACHINE.get(), RenderType.m_110463_());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.DISGUISED_MINE.get(), RenderType.m_110463_());
        });
    }

    @SubscribeEvent
    public static void registerOverlays(net.minecraftforge.client.event.RegisterGuiOverlaysEvent event) {
        // registerAboveAll places each overlay above the vanilla HUD elements, so the armored boat
        // HP and ammo displays draw on top.
        event.registerAboveAll("armored_boat_hp", com.example.useful_enchant.client.ArmoredBoatHpHudHandler.OVERLAY);
        event.registerAboveAll("armored_boat_ammo", com.example.useful_enchant.client.ArmoredBoatAmmoHudHandler.OVERLAY);
    }

    /**
     * 装甲船刷怪蛋双色 tint 注册:
     * tintIndex 0 = 底色, tintIndex 1 = 斑点色, 其余返回白色 (不着色).
     */
    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // 敌对装甲船
        event.register((stack, tintIndex) -> {
            // The stack argument is ignored, so every egg of this item gets the same colors. The
            // values are 24-bit RGB with no alpha byte, unlike the ARGB fills in the screens.
            if (tintIndex == 0) return 0x2A2D33; // 底色
            if (tintIndex == 1) return 0xC8CCD0; // 斑点色
            return 0xFFFFFF;
        }, ModItems.ARMORED_BOAT_HOSTILE_SPAWN_EGG.get());

        // 装甲船船队
        event.register((stack, tintIndex) -> {
            // This follows the same pattern as the hostile egg; only the two returned colors
            // differ among the three eggs.
            if (tintIndex == 0) return 0x6A1010;  // 底色
            if (tintIndex == 1) return 0xE6C04D;  // 斑点色
            return 0xFFFFFF;
        }, ModItems.ARMORED_BOAT_FLEET_SPAWN_EGG.get());

        // 增援装甲船
        event.register((stack, tintIndex) -> {
            if (tintIndex == 0) return 0x3A0808; // 底色
            if (tintIndex == 1) return 0x8A8E94; // 斑点色
            return 0xFFFFFF;
        }, ModItems.ARMORED_BOAT_REINFORCEMENT_SPAWN_EGG.get());
    }

    @SubscribeEvent
    public static void registerBlockEntityRenderers(net.minecraftforge.client.event.EntityRenderersEvent.RegisterRenderers event) {
        // Each registration maps a type to a factory that takes the renderer context. The renderer
        // itself is built later from that factory.
        event.registerBlockEntityRenderer(
            ModBlockEntities.SPECIAL_ENCHANTING_TABLE.get(),
            SpecialEnchantingTableRenderer::new
        );
        // 大罐炸弹方块实体复用原版饰纹陶罐渲染器
        event.registerBlockEntityRenderer(
            ModBlockEntities.BIG_POT_BOMB.get(),
            DecoratedPotRenderer::new);
        // 鱼雷 / 深水炸弹自定义渲染
        event.registerEntityRenderer(ModEntities.TORPEDO.get(), TorpedoRenderer::new);
        event.registerEntityRenderer(ModEntities.DEPTH_CHARGE.get(), DepthChargeRenderer::new);
        event.registerEntityRenderer(ModEntities.CURSE_PIG.get(), PigRenderer::new);
        event.registerEntityRenderer(ModEntities.GOLDEN_ENDER_DRAGON.get(), GoldenEnderDragonRenderer::new);
        // Registering a renderer for a vanilla entity type replaces the vanilla renderer for every
        // entity of that type, not only for the mod's own.
        event.registerEntityRenderer(EntityType.f_20565_, GoldenEnderDragonRenderer::new); // 原版末影龙也复用同款渲染
        event.registerEntityRenderer(ModEntities.RAT.get(), RatRenderer::new);
        event.registerEntityRenderer(ModEntities.SPECIAL_GHAST.get(), SpecialGhastRenderer::new);
        // 地狱钓钩：使用原版钓钩渲染
        event.registerEntityRenderer(ModEntities.NETHER_FISHING_HOOK.get(), FishingHookRenderer::new);
        // 火箭船 / 长火箭船
        event.registerEntityRenderer(ModEntities.ROCKET_BOAT.get(), RocketBoatRenderer::new);
        event.registerEntityRenderer(ModEntities.LONG_ROCKET_BOAT.get(), LongRocketBoatRenderer::new);
        // 武装雪傀儡 + 武装雪球投掷物
        event.registerEntityRenderer(ModEntities.ARMED_SNOW_GOLEM.get(), SnowGolemRenderer::new);
        event.registerEntityRenderer(ModEntities.ARMED_SNOWBALL.get(), ctx -> new ThrownItemRenderer<>(ctx));
        // 复用原版药箭渲染
        event.registerEntityRenderer(ModEntities.AERODYNAMIC_ARROW.get(), TippableArrowRenderer::new);
        event.registerEntityRenderer(ModEntities.HOSTILE_CREW_ARROW.get(), TippableArrowRenderer::new);
        // 原版船与运输船改用驱逐舰渲染 (true = 运输船)
        event.registerEntityRenderer(EntityType.f_20552_,    ctx -> new com.example.useful_enchant.client.DestroyerBoatRenderer(ctx, false));
        // Both vanilla boat types share one renderer class and differ only by this flag, so any
        // change to DestroyerBoatRenderer shows on every vanilla boat.
        event.registerEntityRenderer(EntityType.f_217016_, ctx -> new com.example.useful_enchant.client.DestroyerBoatRenderer(ctx, true));
        // 装甲船
        event.registerEntityRenderer(ModEntities.ARMORED_BOAT.get(), ArmoredBoatRenderer::new);
        // 装甲船炮弹
        event.registerEntityRenderer(ModEntities.ARMORED_BOAT_GUN_ROUND.get(), ArmoredBoatGunRoundRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(net.minecraftforge.client.event.EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each call pairs a model's LAYER_LOCATION with the method that builds its mesh. A
        // renderer that bakes that location, as ArmoredBoatRenderer's constructor does with
        // ArmoredBoatModel, needs its layer registered here.
        event.registerLayerDefinition(TorpedoModel.LAYER_LOCATION, TorpedoModel::createBodyLayer);
        event.registerLayerDefinition(DepthChargeModel.LAYER_LOCATION, DepthChargeModel::createBodyLayer);
        event.registerLayerDefinition(RatModel.LAYER_LOCATION, RatModel::createBodyLayer);
        event.registerLayerDefinition(ArmoredBoatModel.LAYER_LOCATION, ArmoredBoatModel::createBodyLayer);
        // 装甲船炮弹模型
        event.registerLayerDefinition(ArmoredBoatGunRoundModel.LAYER_LOCATION, ArmoredBoatGunRoundModel::createBodyLayer);
    }
}
