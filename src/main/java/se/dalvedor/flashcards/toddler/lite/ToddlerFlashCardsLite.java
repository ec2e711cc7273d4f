/*
 * Builds the deck for the lite flashcard screen. fillDeck replaces the inherited mCards list with
 * a new one, walks the selected category names and appends each matching category's fixed set of
 * cards. Each card pairs a drawable, a string and a raw sound that share one name. The fill
 * helpers only append, so fillDeck must set mContext and mCards before calling them. The other
 * overrides give the full edition's package name and the upgrade text.
 */
package se.dalvedor.flashcards.toddler.lite;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import se.dalvedor.flashcards.FlashCards;
import se.dalvedor.flashcards.entities.FlashCard;

public class ToddlerFlashCardsLite extends FlashCards {
        /**
         * Application context handed to every card; it is set at the start of fillDeck, so it is
         * null until then and the fill helpers must not run earlier.
         */
        private Context mContext;

    @Override
    public void fillDeck() {
        Resources res = getResources();
        mContext = getApplicationContext();
        // A new list on every call means filling again drops the previous deck instead of adding
        // to it.
        mCards = new ArrayList<FlashCard>();
        String[] categories = getSelectedCategories();
        // Category names are compared with resource strings, so the selected names must come from
        // the same string resources to match.
        String sAroundTheHouse = res.getString(R.string.AroundtheHouse);
        String sFood = res.getString(R.string.Food);
        String sInstruments = res.getString(R.string.Instruments);
        String sOnTheBody = res.getString(R.string.OntheBody);
        // Cards are appended in the order the categories appear. For example, selecting Food then
        // Instruments gives 22 food cards followed by 5 instrument cards, 27 in total. A name that
        // matches nothing adds no cards, an empty selection leaves the deck empty, and a name
        // listed twice adds its cards twice.
        for (String category : categories) {
            // compareTo returning 0 is an exact, case-sensitive string match.
            if (category.compareTo(sAroundTheHouse) == 0) {
                fillAroundTheHouse();
            } else if (category.compareTo(sFood) == 0) {
                fillFood();
            } else if (category.compareTo(sInstruments) == 0) {
                fillInstruments();
            } else if (category.compareTo(sOnTheBody) == 0) {
                fillOnTheBody();
            }
        }
    }

    @Override
    public String getFullVersionPackageName() {
        // Fixed package name of the full edition, returned as is.
        return "se.dalvedor.flashcards.toddler";
    }

    @Override
    public String getUpgradeMessage() {
        // The text is read from resources on each call, so it follows the current locale.
        return getResources().getString(R.string.Upgradetothefullversion);
    }

    /**
     * Adds 9 cards; each resource triple shares one name, so a new card needs a drawable, a string
     * and a raw sound of that name.
     */
    private void fillAroundTheHouse() {
        mCards.add(new FlashCard(mContext, R.drawable.book, R.string.Book, R.raw.book));
        mCards.add(new FlashCard(mContext, R.drawable.chair, R.string.Chair, R.raw.chair));
        mCards.add(new FlashCard(mContext, R.drawable.clock, R.string.Clock, R.raw.clock));
        mCards.add(new FlashCard(mContext, R.drawable.cup, R.string.Cup, R.raw.cup));
        mCards.add(new FlashCard(mContext, R.drawable.doll, R.string.Doll, R.raw.doll));
        mCards.add(new FlashCard(mContext, R.drawable.fork, R.string.Fork, R.raw.fork));
        mCards.add(new FlashCard(mContext, R.drawable.knife, R.string.Knife, R.raw.knife));
        mCards.add(new FlashCard(mContext, R.drawable.spoon, R.string.Spoon, R.raw.spoon));
        mCards.add(new FlashCard(mContext, R.drawable.table, R.string.Table, R.raw.table));
    }

    /**
     * Adds 22 cards, the largest category.
     */
    private void fillFood() {
        mCards.add(new FlashCard(mContext, R.drawable.apple, R.string.Apple, R.raw.apple));
        mCards.add(new FlashCard(mContext, R.drawable.banana, R.string.Banana, R.raw.banana));
        mCards.add(new FlashCard(mContext, R.drawable.blackberry, R.string.Blackberry, R.raw.blackberry));
        mCards.add(new FlashCard(mContext, R.drawable.blueberry, R.string.Blueberry, R.raw.blueberry));
        mCards.add(new FlashCard(mContext, R.drawable.bread, R.string.Bread, R.raw.bread));
        mCards.add(new FlashCard(mContext, R.drawable.broccoli, R.string.Broccoli, R.raw.broccoli));
        mCards.add(new FlashCard(mContext, R.drawable.carrot, R.string.Carrot, R.raw.carrot));
        mCards.add(new FlashCard(mContext, R.drawable.cereal, R.string.Cereal, R.raw.cereal));
        mCards.add(new FlashCard(mContext, R.drawable.chocolate, R.string.Chocolate, R.raw.chocolate));
        mCards.add(new FlashCard(mContext, R.drawable.egg, R.string.Egg, R.raw.egg));
        mCards.add(new FlashCard(mContext, R.drawable.grape, R.string.Grape, R.raw.grape));
        mCards.add(new FlashCard(mContext, R.drawable.ice_cream, R.string.Ice_Cream, R.raw.ice_cream));
        mCards.add(new FlashCard(mContext, R.drawable.juice, R.string.Juice, R.raw.juice));
        mCards.add(new FlashCard(mContext, R.drawable.milk, R.string.Milk, R.raw.milk));
        mCards.add(new FlashCard(mContext, R.drawable.orange, R.string.Orange, R.raw.orange));
        mCards.add(new FlashCard(mContext, R.drawable.pasta, R.string.Pasta, R.raw.pasta));
        mCards.add(new FlashCard(mContext, R.drawable.pizza, R.string.Pizza, R.raw.pizza));
        mCards.add(new FlashCard(mContext, R.drawable.porridge, R.string.Porridge, R.raw.porridge));
        mCards.add(new FlashCard(mContext, R.drawable.raspberry, R.string.Raspberry, R.raw.raspberry));
        mCards.add(new FlashCard(mContext, R.drawable.sandwich, R.string.Sandwich, R.raw.sandwich));
        mCards.add(new FlashCard(mContext, R.drawable.strawberry, R.string.Strawberry, R.raw.strawberry));
        mCards.add(new FlashCard(mContext, R.drawable.water, R.string.Water, R.raw.water));
    }

    /**
     * Adds 5 cards.
     */
    private void fillInstruments() {
        mCards.add(new FlashCard(mContext, R.drawable.drum, R.string.Drum, R.raw.drum));
        mCards.add(new FlashCard(mContext, R.drawable.guitar, R.string.Guitar, R.raw.guitar));
        mCards.add(new FlashCard(mContext, R.drawable.piano, R.string.Piano, R.raw.piano));
        mCards.add(new FlashCard(mContext, R.drawable.trumpet, R.string.Trumpet, R.raw.trumpet));
        mCards.add(new FlashCard(mContext, R.drawable.xylophone, R.string.Xylophone, R.raw.xylophone));
    }

    /**
     * Adds 18 cards; with all four categories selected the deck holds 9 + 22 + 5 + 18 = 54 cards.
     */
    private void fillOnTheBody() {
        mCards.add(new FlashCard(mContext, R.drawable.arm, R.string.Arm, R.raw.arm));
        mCards.add(new FlashCard(mContext, R.drawable.ear, R.string.Ear, R.raw.ear));
        mCards.add(new FlashCard(mContext, R.drawable.eye, R.string.Eye, R.raw.eye));
        mCards.add(new FlashCard(mContext, R.drawable.feet, R.string.Feet, R.raw.feet));
        mCards.add(new FlashCard(mContext, R.drawable.finger, R.string.Finger, R.raw.finger));
        mCards.add(new FlashCard(mContext, R.drawable.gloves, R.string.Gloves, R.raw.gloves));
        mCards.add(new FlashCard(mContext, R.drawable.hair, R.string.Hair, R.raw.hair));
        mCards.add(new FlashCard(mContext, R.drawable.hand, R.string.Hand, R.raw.hand));
        mCards.add(new FlashCard(mContext, R.drawable.hat, R.string.Hat, R.raw.hat));
        mCards.add(new FlashCard(mContext, R.drawable.head, R.string.Head, R.raw.head));
        mCards.add(new FlashCard(mContext, R.drawable.jacket, R.string.Jacket, R.raw.jacket));
        mCards.add(new FlashCard(mContext, R.drawable.leg, R.string.Leg, R.raw.leg));
        mCards.add(new FlashCard(mContext, R.drawable.mouth, R.string.Mouth, R.raw.mouth));
        mCards.add(new FlashCard(mContext, R.drawable.nose, R.string.Nose, R.raw.nose));
        mCards.add(new FlashCard(mContext, R.drawable.pants, R.string.Pants, R.raw.pants));
        mCards.add(new FlashCard(mContext, R.drawable.shirt, R.string.Shirt, R.raw.shirt));
        mCards.add(new FlashCard(mContext, R.drawable.shoes, R.string.Shoes, R.raw.shoes));
        mCards.add(new FlashCard(mContext, R.drawable.socks, R.string.Socks, R.raw.socks));
    }
}
