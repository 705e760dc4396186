package ua.braretia.customvillagers;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/** Loads the plugin from target/classes through the stand-in server and drives it as a player would. */
class CustomVillagersTest {
    /**
     * StandInServer.load puts the data folder beside target/classes, in a folder named after the
     * plugin, and this path has to match it.
     */
    private static final File CONFIG = new File("target/CustomVillagers/config.yml");
    /**
     * The player's chat and the console both print into this one buffer, so run can return
     * everything a line produced.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    /** Starts the server with the given config.yml; null leaves none, so the default is written. */
    private void start(String config) throws Exception {
        // Deleting first keeps one test's config from leaking into the next.
        CONFIG.delete();
        if (config != null) {
            // On a fresh build target/CustomVillagers may not exist yet, and writeString does not
            // create folders.
            CONFIG.getParentFile().mkdirs();
            Files.writeString(CONFIG.toPath(), config);
        }
        // UTF-8 here and in run's toString keeps the Cyrillic messages intact for the contains
        // checks.
        server = new StandInServer(new PrintStream(output, true, UTF_8));
        // load accepts a folder of classes as well as a jar: it reads plugin.yml from
        // target/classes and calls onEnable.
        server.load(new File("target/classes"));
    }

    /**
     * Lines starting with / run as the player and other commands as the console; tab, hold,
     * inventory and levelup are handled by the server itself.
     */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return output.toString(UTF_8);
    }

    /**
     * levels is spliced in raw, so a test can leave out max-level. Each side holds a single item
     * with a fixed count, for example [2 x WHEAT] -> 1 x DIAMOND.
     */
    private static String recipe(String professions, String types, String levels, Material ingredient, Material reward) {
        return "- {professions: [" + professions + "], types: [" + types + "], " + levels + ",\n"
                + "   ingredients: [{item: " + Utils.itemToString(new ItemStack(ingredient, 1)) + ", min-count: 2, max-count: 2}],\n"
                + "   reward: {item: " + Utils.itemToString(new ItemStack(reward, 1)) + ", min-count: 1, max-count: 1}}\n";
    }

    private static final String LEVELS = "min-level: 1, max-level: 5";

    @Test
    void startWritesTheDefaultConfigAndRegistersTheCommand() throws Exception {
        start(null);
        assertTrue(Files.readString(CONFIG.toPath()).contains("recipes: []"));
        assertEquals(List.of(), Main.getInstance().getRecipes());
        // Without a leading slash the console sends the command, so this also checks that help
        // works for a sender that is not a player.
        assertTrue(run("admincustomvillagers help").contains("/admincustomvillagers reload"));
    }

    @Test
    void helpIsShownWithAndWithoutTheHelpArgument() throws Exception {
        start(null);
        String help = run("/admincustomvillagers");
        assertTrue(help.contains("/admincustomvillagers spawn [Profession] [Type] [Level]"));
        assertEquals(help, run("/admincustomvillagers help"));
    }

    @Test
    void reloadSkipsBrokenRecipesAndDropsUnknownNames() throws Exception {
        start(null);
        // Only the first entry is whole. The others break one thing each: a missing max-level,
        // item text whose leading characters are altered so it no longer reads back, no
        // ingredients with an empty reward, and a plain string in place of a map.
        Files.writeString(CONFIG.toPath(), "recipes:\n"
                + recipe("FARMER, BAKER", "PLAINS, MOON", LEVELS, Material.WHEAT, Material.DIAMOND)
                + recipe("FARMER", "PLAINS", "min-level: 1", Material.WHEAT, Material.BOOK)
                + recipe("FARMER", "PLAINS", LEVELS, Material.WHEAT, Material.BOOK).replace("item: rO0", "item: rO1")
                + "- {professions: [FARMER], types: [PLAINS], " + LEVELS + ", ingredients: [], reward: {}}\n"
                + "- FARMER\n");
        assertTrue(run("/admincustomvillagers reload").contains("Конфиг перезагружен"));
        List<Recipe> recipes = Main.getInstance().getRecipes();
        assertEquals(1, recipes.size());
        // BAKER and MOON match no enum constant, so they are dropped while the recipe itself is
        // kept.
        assertEquals(Set.of(Villager.Profession.FARMER), Set.copyOf(recipes.get(0).getProfessions()));
        assertEquals(Set.of(Villager.Type.PLAINS), Set.copyOf(recipes.get(0).getTypes()));
        // With no recipes key, getList gives null, and the reload must clear the old recipes
        // rather than keep them.
        Files.writeString(CONFIG.toPath(), "other: 1\n");
        assertTrue(run("/admincustomvillagers reload").contains("Конфиг перезагружен"));
        assertEquals(List.of(), Main.getInstance().getRecipes());
    }

    @Test
    void heldItemsTurnIntoTextAndBackWithTheirAmount() throws Exception {
        start(null);
        // The item text is taken from the first line of tostring's reply.
        String emerald = run("hold EMERALD 3", "/admincustomvillagers tostring").lines().findFirst().get();
        String book = run("hold BOOK", "/admincustomvillagers tostring").lines().findFirst().get();
        // hold with no item empties slot 0, so the two items given back land in slots 0 and 1.
        run("hold");
        assertTrue(run("/admincustomvillagers fromstring " + emerald).contains("выдан вам в инвентарь"));
        run("/admincustomvillagers fromstring " + book);
        // "3 x EMERALD" shows that the amount survives the round trip, not just the type.
        assertEquals("slot 0: 3 x EMERALD\nslot 1: 1 x BOOK\n", run("inventory"));
    }

    @Test
    void tostringAndFromstringRefuseWhatTheyCannotUse() throws Exception {
        start(null);
        // With an empty hand getItemInMainHand gives AIR, which tostring refuses.
        assertTrue(run("/admincustomvillagers tostring").contains("Возьмите предмет в руку"));
        assertTrue(run("admincustomvillagers tostring").contains("only for player"));
        assertTrue(run("/admincustomvillagers fromstring").contains("Укажите текст предмета"));
        // abc does not read back as an item; the empty inventory below shows that nothing was
        // added.
        assertTrue(run("/admincustomvillagers fromstring abc").contains("Произошла ошибка"));
        assertEquals("", run("inventory"));
        String book = run("hold BOOK", "/admincustomvillagers tostring").lines().findFirst().get();
        // BOOK is held in slot 0, and this loop fills slots 1 to 35, so all 36 slots are full and
        // the next fromstring has nowhere to put the item.
        for (int slot = 1; slot < 36; slot++) {
            run("/admincustomvillagers fromstring " + book);
        }
        assertTrue(run("/admincustomvillagers fromstring " + book).contains("Инвентарь полон"));
    }

    @Test
    void spawnCreatesTheVillagerThatTheListenerServes() throws Exception {
        start("recipes:\n" + recipe("FARMER", "TAIGA", LEVELS, Material.PAPER, Material.BREAD));
        assertTrue(run("/admincustomvillagers spawn FARMER TAIGA 3").contains("Житель создан"));
        // Spawned at level 3, the villager reaches 4 after levelup; both levels lie inside 1 to 5,
        // so the TAIGA recipe is offered.
        assertEquals("Villager level 4, trades:\n  [2 x PAPER] -> 1 x BREAD\n", run("levelup"));
    }

    @Test
    void spawnRejectsBadArguments() throws Exception {
        start(null);
        assertTrue(run("/admincustomvillagers spawn FARMER PLAINS").contains("Укажите [Profession] [Type] [Level]"));
        // Lowercase farmer fails, because the name must match the enum constant exactly.
        assertTrue(run("/admincustomvillagers spawn farmer PLAINS 1").contains("Профессия farmer не найден"));
        assertTrue(run("/admincustomvillagers spawn FARMER MOON 1").contains("Тип MOON не найден"));
        assertTrue(run("/admincustomvillagers spawn FARMER PLAINS two").contains("Не смогли распознать число two"));
        assertTrue(run("/admincustomvillagers spawn FARMER PLAINS 6").contains("Уровень должен быть от 1 до 5"));
        // None of the rejected spawns created a villager.
        assertEquals("No villager has been spawned.\n", run("levelup"));
        assertTrue(run("admincustomvillagers spawn FARMER PLAINS 1").contains("only for player"));
    }

    @Test
    void tabCompletesProfessionsThenTypes() throws Exception {
        start(null);
        // The trailing space keeps an empty last argument (split limit -1), so the first argument
        // is completed; professions come in enum order.
        assertTrue(run("tab /admincustomvillagers spawn ").contains("FARMER, FISHERMAN"));
        assertTrue(run("tab /admincustomvillagers spawn FARMER ").contains("[DESERT, JUNGLE, PLAINS"));
        // Nothing is offered for the level argument or after reload.
        assertEquals("[]\n", run("tab /admincustomvillagers spawn FARMER PLAINS "));
        assertEquals("[]\n", run("tab /admincustomvillagers reload "));
    }

    @Test
    void unknownSubCommandIsReported() throws Exception {
        start(null);
        assertTrue(run("/admincustomvillagers dance").contains("Аргумент команды не найден, используйте /admincustomvillagers help"));
    }

    @Test
    void listenerGivesEachTradeOnceAndCancelsWhenNoneIsLeft() throws Exception {
        start("recipes:\n" + recipe("FARMER", "PLAINS", LEVELS, Material.WHEAT, Material.DIAMOND)
                + recipe("LIBRARIAN", "PLAINS", LEVELS, Material.PAPER, Material.BOOK));
        run("/admincustomvillagers spawn FARMER PLAINS 1");
        // levelUp offers two trades, yet only the configured one is listed, so the second offer
        // was cancelled and not filled with the same recipe again.
        assertEquals("Villager level 2, trades:\n  [2 x WHEAT] -> 1 x DIAMOND\n", run("levelup"));
        run("/admincustomvillagers spawn LIBRARIAN PLAINS 1");
        // levelup picks the villager spawned last, and the librarian gets only its own recipe.
        assertEquals("Villager level 2, trades:\n  [2 x PAPER] -> 1 x BOOK\n", run("levelup"));
    }

    @Test
    void listenerOffersOnlyRecipesOfTheLevelProfessionAndType() throws Exception {
        start("recipes:\n" + recipe("FARMER", "PLAINS", "min-level: 3, max-level: 3", Material.WHEAT, Material.DIAMOND)
                + recipe("FARMER", "DESERT", LEVELS, Material.WHEAT, Material.BREAD)
                + recipe("CLERIC", "PLAINS", LEVELS, Material.WHEAT, Material.BOOK));
        run("/admincustomvillagers spawn FARMER PLAINS 1");
        // Level 2 is below min-level 3, and the other two recipes differ in type or profession, so
        // both offers are cancelled.
        assertEquals("Villager level 2, trades:\n", run("levelup"));
        assertEquals("Villager level 3, trades:\n  [2 x WHEAT] -> 1 x DIAMOND\n", run("levelup"));
        // The trade learnt at level 3 stays listed; at 4, above max-level 3, no new trade is
        // added.
        assertEquals("Villager level 4, trades:\n  [2 x WHEAT] -> 1 x DIAMOND\n", run("levelup"));
    }

    @Test
    void amountsReachBothEndsOfTheirRange() throws Exception {
        start(null);
        ItemData data = new ItemData(new ItemStack(Material.WHEAT, 1), 1, 2);
        Set<String> amounts = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            amounts.add(data.calculate().toString());
        }
        // The test fails if either bound never turns up in 200 draws, which would catch an
        // exclusive upper bound.
        assertEquals(Set.of("1 x WHEAT", "2 x WHEAT"), amounts);
    }
}
