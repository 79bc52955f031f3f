// Part of the host stand-in (Minecraft 1.20.1 / Forge 47 / Patchouli / Brigadier / DFU): only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** Vanilla items the mod names, registered as minecraft:<id> (the SRG name where the id is not known). */
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41830_ = register("f_41830_", new Item(new Item.Properties()));
    public static final Item f_41831_ = register("f_41831_", new Item(new Item.Properties()));
    public static final Item f_41837_ = register("f_41837_", new Item(new Item.Properties()));
    public static final Item f_41843_ = register("f_41843_", new Item(new Item.Properties()));
    public static final Item f_41844_ = register("f_41844_", new Item(new Item.Properties()));
    public static final Item f_41854_ = register("f_41854_", new Item(new Item.Properties()));
    public static final Item f_41856_ = register("f_41856_", new Item(new Item.Properties()));
    public static final Item f_41858_ = register("f_41858_", new Item(new Item.Properties()));
    public static final Item f_41869_ = register("f_41869_", new Item(new Item.Properties()));
    public static final Item f_41870_ = register("f_41870_", new Item(new Item.Properties()));
    public static final Item f_41871_ = register("f_41871_", new Item(new Item.Properties()));
    public static final Item f_41872_ = register("f_41872_", new Item(new Item.Properties()));
    public static final Item f_41873_ = register("f_41873_", new Item(new Item.Properties()));
    public static final Item f_41874_ = register("f_41874_", new Item(new Item.Properties()));
    public static final Item f_41875_ = register("f_41875_", new Item(new Item.Properties()));
    public static final Item f_41876_ = register("f_41876_", new Item(new Item.Properties()));
    public static final Item f_41877_ = register("f_41877_", new Item(new Item.Properties()));
    public static final Item f_41878_ = register("f_41878_", new Item(new Item.Properties()));
    public static final Item f_41904_ = register("f_41904_", new Item(new Item.Properties()));
    public static final Item f_41905_ = register("f_41905_", new Item(new Item.Properties()));
    public static final Item f_41909_ = register("f_41909_", new Item(new Item.Properties()));
    public static final Item f_41911_ = register("f_41911_", new Item(new Item.Properties()));
    public static final Item f_41912_ = register("f_41912_", new Item(new Item.Properties()));
    public static final Item f_41914_ = register("f_41914_", new Item(new Item.Properties()));
    public static final Item f_41922_ = register("f_41922_", new Item(new Item.Properties()));
    public static final Item f_41932_ = register("f_41932_", new Item(new Item.Properties()));
    public static final Item f_41933_ = register("f_41933_", new Item(new Item.Properties()));
    public static final Item f_41934_ = register("f_41934_", new Item(new Item.Properties()));
    public static final Item f_41935_ = register("f_41935_", new Item(new Item.Properties()));
    public static final Item f_41936_ = register("f_41936_", new Item(new Item.Properties()));
    public static final Item f_41937_ = register("f_41937_", new Item(new Item.Properties()));
    public static final Item f_41938_ = register("f_41938_", new Item(new Item.Properties()));
    public static final Item f_41939_ = register("dandelion", new Item(new Item.Properties()));
    public static final Item f_41940_ = register("poppy", new Item(new Item.Properties()));
    public static final Item f_41941_ = register("blue_orchid", new Item(new Item.Properties()));
    public static final Item f_41942_ = register("allium", new Item(new Item.Properties()));
    public static final Item f_41943_ = register("azure_bluet", new Item(new Item.Properties()));
    public static final Item f_41944_ = register("red_tulip", new Item(new Item.Properties()));
    public static final Item f_41945_ = register("orange_tulip", new Item(new Item.Properties()));
    public static final Item f_41946_ = register("white_tulip", new Item(new Item.Properties()));
    public static final Item f_41947_ = register("pink_tulip", new Item(new Item.Properties()));
    public static final Item f_41948_ = register("oxeye_daisy", new Item(new Item.Properties()));
    public static final Item f_41949_ = register("cornflower", new Item(new Item.Properties()));
    public static final Item f_41950_ = register("lily_of_the_valley", new Item(new Item.Properties()));
    public static final Item f_41951_ = register("wither_rose", new Item(new Item.Properties()));
    public static final Item f_41962_ = register("f_41962_", new Item(new Item.Properties()));
    public static final Item f_41983_ = register("f_41983_", new Item(new Item.Properties()));
    public static final Item f_41991_ = register("f_41991_", new Item(new Item.Properties()));
    public static final Item f_41992_ = register("f_41992_", new Item(new Item.Properties()));
    public static final Item f_41993_ = register("f_41993_", new Item(new Item.Properties()));
    public static final Item f_41994_ = register("f_41994_", new Item(new Item.Properties()));
    public static final Item f_41995_ = register("f_41995_", new Item(new Item.Properties()));
    public static final Item f_41996_ = register("tnt", new BlockItem(Blocks.f_50077_, new Item.Properties()));
    public static final Item f_41997_ = register("f_41997_", new Item(new Item.Properties()));
    public static final Item f_41999_ = register("f_41999_", new Item(new Item.Properties()));
    public static final Item f_42004_ = register("f_42004_", new Item(new Item.Properties()));
    public static final Item f_42018_ = register("f_42018_", new Item(new Item.Properties()));
    public static final Item f_42020_ = register("f_42020_", new Item(new Item.Properties()));
    public static final Item f_42021_ = register("f_42021_", new Item(new Item.Properties()));
    public static final Item f_42026_ = register("f_42026_", new Item(new Item.Properties()));
    public static final Item f_42048_ = register("f_42048_", new Item(new Item.Properties()));
    public static final Item f_42049_ = register("f_42049_", new Item(new Item.Properties()));
    public static final Item f_42050_ = register("f_42050_", new Item(new Item.Properties()));
    public static final Item f_42054_ = register("f_42054_", new Item(new Item.Properties()));
    public static final Item f_42095_ = register("f_42095_", new Item(new Item.Properties()));
    public static final Item f_42096_ = register("f_42096_", new Item(new Item.Properties()));
    public static final Item f_42098_ = register("f_42098_", new Item(new Item.Properties()));
    public static final Item f_42102_ = register("f_42102_", new Item(new Item.Properties()));
    public static final Item f_42103_ = register("f_42103_", new Item(new Item.Properties()));
    /**
     * The stack size is 1 here, while Minecraft's dragon egg stacks to 64.
     */
    public static final Item f_42104_ = register("dragon_egg", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42110_ = register("f_42110_", new Item(new Item.Properties()));
    public static final Item f_42148_ = register("f_42148_", new Item(new Item.Properties()));
    public static final Item f_42153_ = register("f_42153_", new Item(new Item.Properties()));
    public static final Item f_42157_ = register("f_42157_", new Item(new Item.Properties()));
    public static final Item f_42192_ = register("f_42192_", new Item(new Item.Properties()));
    public static final Item f_42193_ = register("f_42193_", new Item(new Item.Properties()));
    public static final Item f_42194_ = register("f_42194_", new Item(new Item.Properties()));
    public static final Item f_42206_ = register("f_42206_", new Item(new Item.Properties()));
    public static final Item f_42207_ = register("f_42207_", new Item(new Item.Properties()));
    public static final Item f_42208_ = register("f_42208_", new Item(new Item.Properties()));
    public static final Item f_42209_ = register("f_42209_", new Item(new Item.Properties()));
    public static final Item f_42252_ = register("f_42252_", new Item(new Item.Properties()));
    public static final Item f_42254_ = register("f_42254_", new Item(new Item.Properties()));
    public static final Item f_42261_ = register("f_42261_", new Item(new Item.Properties()));
    public static final Item f_42262_ = register("f_42262_", new Item(new Item.Properties()));
    public static final Item f_42285_ = register("f_42285_", new Item(new Item.Properties()));
    public static final Item f_42286_ = register("f_42286_", new Item(new Item.Properties()));
    public static final Item f_42287_ = register("f_42287_", new Item(new Item.Properties()));
    public static final Item f_42288_ = register("f_42288_", new Item(new Item.Properties()));
    public static final Item f_42289_ = register("f_42289_", new Item(new Item.Properties()));
    public static final Item f_42290_ = register("f_42290_", new Item(new Item.Properties()));
    public static final Item f_42291_ = register("f_42291_", new Item(new Item.Properties()));
    public static final Item f_42292_ = register("f_42292_", new Item(new Item.Properties()));
    public static final Item f_42293_ = register("f_42293_", new Item(new Item.Properties()));
    public static final Item f_42294_ = register("f_42294_", new Item(new Item.Properties()));
    public static final Item f_42300_ = register("f_42300_", new Item(new Item.Properties()));
    public static final Item f_42301_ = register("f_42301_", new Item(new Item.Properties()));
    public static final Item f_42302_ = register("f_42302_", new Item(new Item.Properties()));
    public static final Item f_42356_ = register("f_42356_", new Item(new Item.Properties()));
    public static final Item f_42357_ = register("f_42357_", new Item(new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(new Item.Properties().m_41503_(1561)));
    public static final Item f_42389_ = register("diamond_shovel", new DiggerItem(new Item.Properties().m_41503_(1561)));
    public static final Item f_42390_ = register("diamond_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(1561)));
    public static final Item f_42391_ = register("diamond_axe", new AxeItem(new Item.Properties().m_41503_(1561)));
    public static final Item f_42392_ = register("diamond_hoe", new DiggerItem(new Item.Properties().m_41503_(1561)));
    /**
     * Minecraft makes netherite tools fire resistant; these properties set only durability, so
     * that is left out.
     */
    public static final Item f_42395_ = register("netherite_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(2031)));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42400_ = register("mushroom_stew", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.6F).m_38767_()).m_41487_(1)));
    public static final Item f_42401_ = register("string", new Item(new Item.Properties()));
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_42410_ = register("apple", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38767_())));
    public static final Item f_42411_ = register("bow", new Item(new Item.Properties().m_41503_(384)));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));
    /**
     * Netherite ingot and scrap are fire resistant in Minecraft, so their dropped entities survive
     * fire and lava; these plain properties leave that out.
     */
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    public static final Item f_42419_ = register("netherite_scrap", new Item(new Item.Properties()));
    public static final Item f_42425_ = register("stone_sword", new SwordItem(new Item.Properties().m_41503_(131)));
    public static final Item f_42428_ = register("stone_axe", new AxeItem(new Item.Properties().m_41503_(131)));
    public static final Item f_42430_ = register("golden_sword", new SwordItem(new Item.Properties().m_41503_(32)));
    /**
     * Only the food values are set here: eating this gives none of the Regeneration and Absorption
     * effects that Minecraft's golden apple grants.
     */
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(1.2F).m_38765_().m_38767_())));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    public static final Item f_42452_ = register("snowball", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42453_ = register("oak_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42455_ = register("milk_bucket", new Drink(new Item.Properties().m_41487_(1)));
    public static final Item f_42460_ = register("f_42460_", new Item(new Item.Properties()));
    public static final Item f_42464_ = register("f_42464_", new Item(new Item.Properties()));
    public static final Item f_42467_ = register("f_42467_", new Item(new Item.Properties()));
    public static final Item f_42472_ = register("diamond_helmet", new Item(new Item.Properties().m_41503_(363)));
    public static final Item f_42484_ = register("f_42484_", new Item(new Item.Properties()));
    public static final Item f_42489_ = register("pink_dye", new Item(new Item.Properties()));
    public static final Item f_42490_ = register("gray_dye", new Item(new Item.Properties()));
    public static final Item f_42491_ = register("light_gray_dye", new Item(new Item.Properties()));
    public static final Item f_42492_ = register("cyan_dye", new Item(new Item.Properties()));
    public static final Item f_42493_ = register("purple_dye", new Item(new Item.Properties()));
    public static final Item f_42494_ = register("blue_dye", new Item(new Item.Properties()));
    public static final Item f_42495_ = register("brown_dye", new Item(new Item.Properties()));
    public static final Item f_42496_ = register("green_dye", new Item(new Item.Properties()));
    public static final Item f_42497_ = register("red_dye", new Item(new Item.Properties()));
    public static final Item f_42498_ = register("black_dye", new Item(new Item.Properties()));
    public static final Item f_42499_ = register("bone_meal", new Item(new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42501_ = register("sugar", new Item(new Item.Properties()));
    public static final Item f_42502_ = register("cake", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42516_ = register("f_42516_", new Item(new Item.Properties()));
    public static final Item f_42517_ = register("book", new Item(new Item.Properties()));
    public static final Item f_42518_ = register("f_42518_", new Item(new Item.Properties()));
    public static final Item f_42521_ = register("egg", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42522_ = register("f_42522_", new Item(new Item.Properties()));
    public static final Item f_42524_ = register("clock", new Item(new Item.Properties()));
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item f_42532_ = register("ink_sac", new Item(new Item.Properties()));
    public static final Item f_42534_ = register("lapis_lazuli", new Item(new Item.Properties()));
    public static final Item f_42535_ = register("white_dye", new Item(new Item.Properties()));
    public static final Item f_42536_ = register("orange_dye", new Item(new Item.Properties()));
    public static final Item f_42537_ = register("magenta_dye", new Item(new Item.Properties()));
    public static final Item f_42538_ = register("light_blue_dye", new Item(new Item.Properties()));
    public static final Item f_42539_ = register("yellow_dye", new Item(new Item.Properties()));
    public static final Item f_42540_ = register("lime_dye", new Item(new Item.Properties()));
    public static final Item f_42545_ = register("f_42545_", new Item(new Item.Properties()));
    public static final Item f_42572_ = register("f_42572_", new Item(new Item.Properties()));
    public static final Item f_42574_ = register("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item f_42582_ = register("f_42582_", new Item(new Item.Properties()));
    /**
     * Minecraft's rotten flesh has a chance to give Hunger when eaten; the food built here carries
     * no effect.
     */
    public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.1F).m_38767_())));
    public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
    public static final Item f_42586_ = register("ghast_tear", new Item(new Item.Properties()));
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item f_42588_ = register("nether_wart", new Item(new Item.Properties()));
    public static final Item f_42589_ = register("potion", new Drink(new Item.Properties().m_41487_(1)));
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /**
     * Minecraft's spider eye always poisons the eater; the food built here carries no effect.
     */
    public static final Item f_42591_ = register("spider_eye", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.8F).m_38767_())));
    public static final Item f_42592_ = register("fermented_spider_eye", new Item(new Item.Properties()));
    public static final Item f_42594_ = register("cobblestone", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42636_ = register("rabbit_spawn_egg", new Item(new Item.Properties()));
    public static final Item f_42647_ = register("oak_planks", new Item(new Item.Properties()));
    public static final Item f_42677_ = register("f_42677_", new Item(new Item.Properties()));
    public static final Item f_42678_ = register("skeleton_skull", new Item(new Item.Properties()));
    public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties()));
    public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties()));
    public static final Item f_42687_ = register("pumpkin_pie", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(8).m_38758_(0.3F).m_38767_())));
    public static final Item f_42688_ = register("firework_rocket", new Item(new Item.Properties()));
    public static final Item f_42691_ = register("f_42691_", new Item(new Item.Properties()));
    public static final Item f_42692_ = register("f_42692_", new Item(new Item.Properties()));
    public static final Item f_42695_ = register("f_42695_", new Item(new Item.Properties()));
    public static final Item f_42699_ = register("rabbit_stew", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(10).m_38758_(0.6F).m_38767_()).m_41487_(1)));
    public static final Item f_42715_ = register("nautilus_shell", new Item(new Item.Properties()));
    public static final Item f_42717_ = register("f_42717_", new Item(new Item.Properties()));
    public static final Item f_42718_ = register("suspicious_stew", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.6F).m_38765_().m_38767_()).m_41487_(1)));
    public static final Item f_42729_ = register("f_42729_", new Item(new Item.Properties()));
    public static final Item f_42731_ = register("f_42731_", new Item(new Item.Properties()));
    public static final Item f_42734_ = register("beetroot_soup", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.6F).m_38767_()).m_41487_(1)));
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42740_ = register("shield", new Item(new Item.Properties().m_41503_(336)));
    public static final Item f_42741_ = register("elytra", new Item(new Item.Properties().m_41503_(432)));
    public static final Item f_42742_ = register("spruce_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42743_ = register("birch_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42744_ = register("jungle_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42745_ = register("acacia_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42746_ = register("dark_oak_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42749_ = register("f_42749_", new Item(new Item.Properties()));
    public static final Item f_42754_ = register("f_42754_", new Item(new Item.Properties()));
    public static final Item f_42759_ = register("f_42759_", new Item(new Item.Properties()));
    public static final Item f_42763_ = register("f_42763_", new Item(new Item.Properties()));
    public static final Item f_42778_ = register("f_42778_", new Item(new Item.Properties()));
    public static final Item f_42779_ = register("f_42779_", new Item(new Item.Properties()));
    public static final Item f_42780_ = register("sweet_berries", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F).m_38767_())));
    public static final Item f_42787_ = register("honey_bottle", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(6).m_38758_(0.1F).m_38767_()).m_41487_(16)));
    public static final Item f_151020_ = register("f_151020_", new Item(new Item.Properties()));
    public static final Item f_151040_ = register("f_151040_", new Item(new Item.Properties()));
    public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item f_151079_ = register("glow_berries", new Item(new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(2).m_38758_(0.1F).m_38767_())));
    public static final Item f_220185_ = register("f_220185_", new Item(new Item.Properties()));
    public static final Item f_220186_ = register("f_220186_", new Item(new Item.Properties()));
    public static final Item f_220204_ = register("mangrove_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_243694_ = register("f_243694_", new Item(new Item.Properties()));
    public static final Item f_243813_ = register("f_243813_", new Item(new Item.Properties()));
    public static final Item f_243860_ = register("f_243860_", new Item(new Item.Properties()));
    public static final Item f_244624_ = register("bamboo_raft", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_271209_ = register("f_271209_", new Item(new Item.Properties()));
    public static final Item f_271386_ = register("cherry_boat", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_271471_ = register("f_271471_", new Item(new Item.Properties()));
    public static final Item f_271478_ = register("decorated_pot", new Item(new Item.Properties()));

    static {
        // the gold block's item (the mod asks Blocks.f_50074_.asItem())
        register("gold_block", new BlockItem(Blocks.f_50074_, new Item.Properties()));
        // the members of the #beds tag the mod asks about (ItemTags.f_13146_)
        for (String c : new String[] {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"}) {
            register(c + "_bed", new Item(new Item.Properties().m_41487_(1)));
        }
    }

    /**
     * Milk bucket and potion: used over 32 ticks; milk clears the drinker's effects and leaves a bucket,
     * a potion gives its effects and leaves a glass bottle (creative players keep the stack).
     */
    private static final class Drink extends Item {
        Drink(Properties p) { super(p); }

        @Override
        public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level,
                net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
            player.m_6672_(hand);
            return net.minecraft.world.InteractionResultHolder.m_19096_(player.m_21120_(hand));
        }

        @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.DRINK; }
        @Override public int m_8105_(ItemStack stack) { return 32; }

        @Override
        public ItemStack m_5922_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.LivingEntity e) {
            boolean milk = this == f_42455_;
            if (!level.f_46443_) {
                // Every potion effect goes through the same call as a new instance. Minecraft's
                // potion instead applies instantaneous effects such as healing or harming once, on
                // the spot, rather than adding them as effects.
                if (milk) e.m_21219_();
                else for (var fx : net.minecraft.world.item.alchemy.PotionUtils.m_43547_(stack)) e.m_7292_(new net.minecraft.world.effect.MobEffectInstance(fx));
            }
            if (e instanceof net.minecraft.world.entity.player.Player p && p.m_150110_().f_35937_) return stack;
            stack.m_41774_(1);
            ItemStack rest = new ItemStack(milk ? f_42446_ : f_42590_);
            if (stack.m_41619_()) return rest;
            // When the inventory cannot take the bucket or bottle, it is thrown to the ground
            // here. Minecraft's potion only tries to add the glass bottle, and its milk bucket
            // returns the bucket only when the stack is used up.
            if (e instanceof net.minecraft.world.entity.player.Player p && !p.m_150109_().m_36054_(rest)) p.m_36176_(rest, false);
            return stack;
        }
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
